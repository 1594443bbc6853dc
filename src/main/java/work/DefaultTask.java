/*
 * A single-method interface with no arguments and no result.
 */
package work;

/**
 * A task run by the default branch of a task dispatcher.
 */
public interface DefaultTask {
    void execute();
}
