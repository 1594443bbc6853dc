package tasks;

public class TaskException {
}
