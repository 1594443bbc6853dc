package v;

public class CameraDeviceApi23 {
}
