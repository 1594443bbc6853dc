package audio;

public class MonitorTask {
}
