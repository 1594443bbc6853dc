package v;

public class CameraDeviceApi24 {
}
