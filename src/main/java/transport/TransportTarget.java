package transport;

/** Where events are sent: one backend with its settings. */
public interface TransportTarget {
}
