/*
 * Empty marker class with no state or behaviour of its own.
 */
package cancellables;

public class Cancelable {
}
