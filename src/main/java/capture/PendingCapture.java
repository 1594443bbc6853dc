package capture;

public class PendingCapture {
}
