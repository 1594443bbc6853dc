package com.google.android.gms.internal.measurement;

public class t5_2 {
}
