package app.camera.quirks;

public class DeviceQuirks {
}
