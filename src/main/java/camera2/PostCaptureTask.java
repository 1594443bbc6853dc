package camera2;

public class PostCaptureTask {
}
