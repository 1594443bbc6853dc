package executors;

public class ImmediateExecutor {
}
