package com.google.android.gms.internal.measurement;

public class s7_2 {
}
