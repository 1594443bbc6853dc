package monitor;

public class MonitorState {
}
