package tasks;

public class PendingTask {
}
