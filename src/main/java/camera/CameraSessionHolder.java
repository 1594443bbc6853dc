package camera;

public class CameraSessionHolder {
}
