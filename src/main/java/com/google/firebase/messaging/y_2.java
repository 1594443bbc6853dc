package com.google.firebase.messaging;

public interface y_2 {
}
