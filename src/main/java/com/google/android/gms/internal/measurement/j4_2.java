package com.google.android.gms.internal.measurement;

public class j4_2 {
}
