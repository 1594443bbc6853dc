package metrics;

public class ClientMetrics {
}
