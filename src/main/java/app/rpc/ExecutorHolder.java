package app.rpc;

public class ExecutorHolder {
}
