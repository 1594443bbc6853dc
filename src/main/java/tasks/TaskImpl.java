package tasks;

public class TaskImpl {
}
