package progress;

public class ProgressUpdateTask {
}
