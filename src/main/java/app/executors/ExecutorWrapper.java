package app.executors;

public class ExecutorWrapper {
}
