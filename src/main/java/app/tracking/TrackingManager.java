package app.tracking;

public class TrackingManager {
}
