/*
 * An immutable record of client metrics for one upload, with every field set once in the
 * constructor; window and globalMetrics are plain Objects and logSourceMetrics a raw List.
 */
package metrics;

import java.util.List;

/**
 * The metrics of the transport client sent with an upload: the app namespace, the time window
 * they cover, the dropped-event counts per log source and the global metrics.
 */
public class ClientMetrics {

    public final String appNamespace;
    public final Object window;
    public final List logSourceMetrics;
    public final Object globalMetrics;

    public ClientMetrics(String appNamespace, Object window, List logSourceMetrics, Object globalMetrics) {
        this.appNamespace = appNamespace;
        this.window = window;
        this.logSourceMetrics = logSourceMetrics;
        this.globalMetrics = globalMetrics;
    }
}
