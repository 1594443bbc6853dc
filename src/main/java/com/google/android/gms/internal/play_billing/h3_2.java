package com.google.android.gms.internal.play_billing;

public class h3_2 {
}
