/*
 * Empty interface that marks a type as an event action.
 */
package events;

public interface EventAction {
}
