package threads;

public class ThreadTask {
}
