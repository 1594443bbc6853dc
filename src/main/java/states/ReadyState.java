/*
 * Three connection states; SocketManager starts in CLOSED and moves through OPENING to OPEN.
 */
package states;

/** The state of a connection. */
public enum ReadyState {
    OPENING,
    OPEN,
    CLOSED
}
