package schedulers;

public class PoolWorker {
}
