package com.google.firebase.messaging;

public class w_2 {
}
