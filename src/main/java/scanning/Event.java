package scanning;

// Receives the scan results a listener passes on.
public interface Event {
}
