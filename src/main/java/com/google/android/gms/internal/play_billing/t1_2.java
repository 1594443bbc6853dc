package com.google.android.gms.internal.play_billing;

public class t1_2 {
}
