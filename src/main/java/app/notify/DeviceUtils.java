package app.notify;

public class DeviceUtils {
}
