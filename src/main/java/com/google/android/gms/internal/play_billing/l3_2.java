package com.google.android.gms.internal.play_billing;

public class l3_2 {
}
