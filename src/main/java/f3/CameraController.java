package f3;

public class CameraController {
}
