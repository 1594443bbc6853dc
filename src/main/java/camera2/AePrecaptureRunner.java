package camera2;

public class AePrecaptureRunner {
}
