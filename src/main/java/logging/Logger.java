package logging;

public class Logger {
}
