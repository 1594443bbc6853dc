package app.beacons;

public class BeaconParser {
}
