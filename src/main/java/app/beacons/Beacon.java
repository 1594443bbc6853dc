package app.beacons;

public class Beacon {
}
