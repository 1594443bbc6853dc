package logging;

public class LogEventRecorder {
}
