package camera;

public class CameraSession {
}
