/*
 * Empty class with no fields or methods; it extends no exception type.
 */
package outcomes;

public class CallException {
}
