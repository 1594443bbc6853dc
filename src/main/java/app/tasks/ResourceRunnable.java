package app.tasks;

public class ResourceRunnable {
}
