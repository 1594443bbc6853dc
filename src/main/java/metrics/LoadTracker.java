/*
 * An empty class with no fields or methods of its own.
 */
package metrics;

public class LoadTracker {
}
