package com.google.android.gms.internal.play_billing;

public class s_2 {
}
