package capture;

/**
 * Counts the camera inputs still being processed.
 */
public class CaptureController {
    public int inputCount;
}
