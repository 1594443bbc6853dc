package com.google.android.gms.internal.measurement;

public class u7_2 {
}
