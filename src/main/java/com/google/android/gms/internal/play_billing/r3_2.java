package com.google.android.gms.internal.play_billing;

public class r3_2 {
}
