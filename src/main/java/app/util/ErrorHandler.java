/*
 * A callback for an exception raised by a task.
 */
package app.util;

/**
 * Receives an error raised while a task runs.
 */
public interface ErrorHandler {
    void handle(Exception e);
}
