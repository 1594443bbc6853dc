package capture;

public class CaptureBundle {
}
