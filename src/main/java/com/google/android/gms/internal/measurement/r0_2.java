package com.google.android.gms.internal.measurement;

public class r0_2 {
}
