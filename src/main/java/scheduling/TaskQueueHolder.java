package scheduling;

public class TaskQueueHolder {
}
