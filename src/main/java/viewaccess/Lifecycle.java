package viewaccess;

/**
 * Marker of objects that follow a lifecycle.
 */
public interface Lifecycle {
}
