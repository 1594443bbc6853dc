package v;

public class CameraDeviceApi28 {
}
