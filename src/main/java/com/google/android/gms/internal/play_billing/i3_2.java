package com.google.android.gms.internal.play_billing;

public class i3_2 {
}
