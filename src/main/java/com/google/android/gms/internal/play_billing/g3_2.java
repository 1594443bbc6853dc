package com.google.android.gms.internal.play_billing;

public class g3_2 {
}
