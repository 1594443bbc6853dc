package sync;

/**
 * Marker of the objects that the sync controller's preconditions accept.
 */
public interface Preconditions2 {
}
