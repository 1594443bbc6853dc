/*
 * Pairs an AppMeasurementDynamiteService with a listener in two final fields, both stored exactly
 * as passed to the constructor.
 */
package app.analytics.service;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceHolder {
    public final com.google.android.gms.internal.measurement.s0_2 eventListener;
    public final AppMeasurementDynamiteService measurementService;

    public ServiceHolder(AppMeasurementDynamiteService service, com.google.android.gms.internal.measurement.s0_2 listener) {
        measurementService = service;
        eventListener = listener;
    }
}
