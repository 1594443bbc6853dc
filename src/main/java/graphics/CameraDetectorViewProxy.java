package graphics;

public class CameraDetectorViewProxy {
}
