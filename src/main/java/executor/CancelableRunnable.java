package executor;

public class CancelableRunnable {
}
