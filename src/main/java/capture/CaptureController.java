package capture;

public class CaptureController {
}
