/*
 * Each static constant pairs a key with a boxed default (an Integer, Long or Boolean). Callers
 * pass any override into get() and cast the returned Object back to the type they expect.
 */
package analytics;

/**
 * A measurement config flag: a name and a default value; get() returns the given override, or
 * the default when there is none. The flags used by the upload queue are declared here.
 */
public class ConfigFlags {
    public static final ConfigFlags MAX_QUEUED_BATCHES = new ConfigFlags("measurement.upload.max_queued_batches", 1000);
    public static final ConfigFlags MAX_UPLOAD_RETRIES = new ConfigFlags("measurement.upload.max_upload_retries", 10);
    public static final ConfigFlags RETRY_BASE_DELAY = new ConfigFlags("measurement.upload.retry_base_delay", 30000L);
    public static final ConfigFlags RETRY_MAX_DELAY = new ConfigFlags("measurement.upload.retry_max_delay", 21600000L);
    public static final ConfigFlags CLEAR_EMPTY_DEFAULT_PARAMS = new ConfigFlags("measurement.clear_empty_default_event_params", Boolean.TRUE);

    public final String name;
    public final Object defaultValue;

    public ConfigFlags(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public Object get(Object override) {
        // Only null falls back to the default. get(null) on MAX_QUEUED_BATCHES gives 1000, while
        // get(0) gives 0, so a zero or false override is kept.
        return override != null ? override : this.defaultValue;
    }
}
