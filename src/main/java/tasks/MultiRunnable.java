package tasks;

public class MultiRunnable {
}
