package com.google.android.gms.internal.measurement;

public class t8_2 {
}
