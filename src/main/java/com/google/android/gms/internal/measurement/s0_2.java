package com.google.android.gms.internal.measurement;

// Listener that the app registers with the measurement service to hear of logged events.
public interface s0_2 {
}
