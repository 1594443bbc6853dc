package com.google.android.gms.internal.measurement;

public class g7_2 {
}
