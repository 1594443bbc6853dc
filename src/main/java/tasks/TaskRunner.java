package tasks;

public class TaskRunner {
}
