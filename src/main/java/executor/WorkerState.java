package executor;

public class WorkerState {
}
