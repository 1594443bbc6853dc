package k3;

public class StreamStateObserver {
}
