package app.camera;

public class CaptureException {
}
