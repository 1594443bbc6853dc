package com.google.android.gms.internal.measurement;

public class n0_2 {
}
