package device;

public class CaptureRequest {
}
