package scan;

public class MonitorStatus {
}
