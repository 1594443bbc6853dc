package scanner;

// The scanner that looks for beacons in cycles (a scan period, then a pause); the beacon
// scanner keeps it as its worker.
public class CycledLeScanner {
}
