package u0;

public class CameraPreviewView {
}
