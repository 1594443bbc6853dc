package capture;

public class RequestTracker {
}
