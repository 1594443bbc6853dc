package com.google.android.gms.internal.measurement;

public class h3_2 {
}
