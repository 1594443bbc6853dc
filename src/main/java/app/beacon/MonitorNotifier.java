package app.beacon;

// Told whether the device is inside (1) or outside (0) a monitored region.
public interface MonitorNotifier {
    void didDetermineStateForRegion(int state, Region region);
}
