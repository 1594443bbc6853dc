package listeners;

public class LifecycleListener {
}
