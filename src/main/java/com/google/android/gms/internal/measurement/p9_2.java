package com.google.android.gms.internal.measurement;

public class p9_2 {
}
