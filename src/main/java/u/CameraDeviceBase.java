package u;

public class CameraDeviceBase {
}
