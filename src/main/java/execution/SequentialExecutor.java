package execution;

public class SequentialExecutor {
}
