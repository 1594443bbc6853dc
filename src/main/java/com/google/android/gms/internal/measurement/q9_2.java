package com.google.android.gms.internal.measurement;

public class q9_2 {
}
