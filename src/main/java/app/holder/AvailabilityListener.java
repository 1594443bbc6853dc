package app.holder;

// Marker for objects that are told about availability changes.
public interface AvailabilityListener {
}
