package playback;

public class DeviceController {
}
