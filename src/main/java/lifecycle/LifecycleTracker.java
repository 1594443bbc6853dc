package lifecycle;

public class LifecycleTracker {
}
