/*
 * An empty class with no fields or methods; it carries no state.
 */
package state;

public class StateValue {
}
