package com.google.firebase.components;

public class ComponentRegistrar {
}
