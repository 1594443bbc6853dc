package app.sensing;

public class CameraDetector {
}
