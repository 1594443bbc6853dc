package logging;

public class DebugLog {
}
