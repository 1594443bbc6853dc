package com.google.firebase.messaging;

public class h0 {
}
