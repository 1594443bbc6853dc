package executor;

public class TaskExecutor {
}
