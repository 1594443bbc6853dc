package com.google.android.gms.internal.measurement;

/** A group of service flags (see q9_2). */
public final class p9_2 {
}
