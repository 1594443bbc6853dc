package measurement;

import analytics.ConfigFlags;

// Flags of the measurement service used for trigger URIs.
public class MeasurementFlags {

    // Whether trigger URIs are fetched when the service says triggers are available.
    public static final ConfigFlags TRIGGERS_FLAG = new ConfigFlags("measurement.triggers.enabled", Boolean.TRUE);

    // Whether trigger registration failures are told apart (transient, permanent) for retrying.
    public static final ConfigFlags CLASSIFY_TRIGGER_ERRORS = new ConfigFlags("measurement.triggers.classify_errors", Boolean.TRUE);

    // Longest delay, in seconds, between two tries to register a trigger URI.
    public static final ConfigFlags MAX_RETRY_DELAY = new ConfigFlags("measurement.triggers.max_retry_delay", 32);
}
