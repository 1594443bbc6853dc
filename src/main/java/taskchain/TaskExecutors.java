package taskchain;

public class TaskExecutors {
}
