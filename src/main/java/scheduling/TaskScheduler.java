/*
 * An empty class with no fields or methods; it carries no state.
 */
package scheduling;

public class TaskScheduler {
}
