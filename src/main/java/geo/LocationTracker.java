package geo;

public class LocationTracker {
}
