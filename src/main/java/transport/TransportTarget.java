package transport;

public class TransportTarget {
}
