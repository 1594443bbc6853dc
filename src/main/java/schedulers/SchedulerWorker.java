package schedulers;

public class SchedulerWorker {
}
