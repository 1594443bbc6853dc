package com.google.android.gms.internal.play_billing;

public class d3_2 {
}
