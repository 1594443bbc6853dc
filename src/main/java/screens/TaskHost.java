/*
 * A single-method contract: execute runs whatever task the screen has pending.
 */
package screens;

/**
 * A screen that runs its pending task when told to (posted to its handler).
 */
public interface TaskHost {
    void execute();
}
