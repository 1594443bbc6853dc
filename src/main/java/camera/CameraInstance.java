package camera;

public class CameraInstance {
}
