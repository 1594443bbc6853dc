package com.google.android.gms.internal.measurement;

public class j5_2 {
}
