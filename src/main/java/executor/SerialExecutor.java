package executor;

public class SerialExecutor {
}
