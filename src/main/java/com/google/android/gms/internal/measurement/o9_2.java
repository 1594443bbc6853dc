package com.google.android.gms.internal.measurement;

public class o9_2 {
}
