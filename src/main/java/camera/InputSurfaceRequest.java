package camera;

public class InputSurfaceRequest {
}
