package logging;

public class BeaconLog {
}
