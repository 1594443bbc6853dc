package logging;

public class LogEvent {
}
