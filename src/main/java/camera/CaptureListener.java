package camera;

public class CaptureListener {
}
