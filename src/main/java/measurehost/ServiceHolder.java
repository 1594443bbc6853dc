/*
 * Keeps one measurement service, fixed at construction, for the code that logs events to it.
 */
package measurehost;

import analytics.MeasurementService;

/** Holds the measurement service that the events it logs go to. */
public class ServiceHolder {
    public final MeasurementService service;

    public ServiceHolder(MeasurementService service) {
        this.service = service;
    }
}
