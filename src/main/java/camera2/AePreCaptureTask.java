package camera2;

public class AePreCaptureTask {
}
