package com.google.android.gms.internal.measurement;

public class x_2 {
}
