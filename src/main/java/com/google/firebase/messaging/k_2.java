package com.google.firebase.messaging;

public class k_2 {
}
