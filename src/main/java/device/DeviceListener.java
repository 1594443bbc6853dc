package device;

public class DeviceListener {
}
