package com.google.android.gms.internal.measurement;

import app.rules.EesResult;

/** The event rules (EES) loaded for one app; c holds the result of the last evaluation. */
public class e0_2 {
    public EesResult c;
}
