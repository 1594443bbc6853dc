package com.google.android.gms.internal.play_billing;

public interface y_2 {
}
