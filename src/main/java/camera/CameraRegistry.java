package camera;

public class CameraRegistry {
}
