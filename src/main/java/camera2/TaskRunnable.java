package camera2;

public class TaskRunnable {
}
