package listeners;

// Follows the lifecycle of the component it is registered with.
public interface LifecycleListener {
}
