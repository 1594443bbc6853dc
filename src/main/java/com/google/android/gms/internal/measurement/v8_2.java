package com.google.android.gms.internal.measurement;

public class v8_2 {
}
