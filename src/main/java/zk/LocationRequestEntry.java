package zk;

public class LocationRequestEntry {
}
