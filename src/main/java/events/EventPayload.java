/*
 * Empty class with no data of its own.
 */
package events;

public class EventPayload {
}
