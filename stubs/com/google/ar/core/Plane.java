package com.google.ar.core;

public class Plane {
}
