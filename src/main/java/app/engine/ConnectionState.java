/*
 * Starts at OPENING in EngineSocket, and closeWith moves it to CLOSED.
 */
package app.engine;

/**
 * Ready state of an engine socket.
 */
public enum ConnectionState {
    OPENING,
    OPEN,
    CLOSED
}
