package scan;

public class TimeoutRunnable {
}
