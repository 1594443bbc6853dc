package asyncnet;

public class PendingConnection {
}
