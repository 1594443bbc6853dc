package app.sorting;

public class BeaconComparator {
}
