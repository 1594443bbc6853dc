package worker;

public class TaskWorker {
}
