package jobs;

public class JobRunnable {
}
