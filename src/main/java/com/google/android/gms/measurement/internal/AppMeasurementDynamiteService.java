/*
 * Holds a single WebSession in the public field a, which stays null until something assigns it.
 */
package com.google.android.gms.measurement.internal;

import app.analytics.service.WebSession;

/** The in-process measurement service; a is its session, which owns the service connector. */
public class AppMeasurementDynamiteService {
    public WebSession a;
}
