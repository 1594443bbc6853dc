package com.google.android.gms.internal.measurement;

/** A group of consent flags (see u7_2). */
public final class t7 {
}
