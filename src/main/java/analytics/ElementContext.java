/*
 * Immutable pair that bundles the service with its ConnectionCore so both travel as one argument;
 * neither reference is checked for null.
 */
package analytics;

import app.analytics.service.ConnectionCore;

/**
 * The context handed to the measurement service's tasks: the service itself and its connection
 * core.
 */
public class ElementContext {
    public final MeasurementService service;
    public final ConnectionCore core;

    public ElementContext(MeasurementService service, ConnectionCore core) {
        this.service = service;
        this.core = core;
    }
}
