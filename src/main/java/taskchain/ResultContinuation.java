/*
 * Continuation step that maps a successful result to the next TaskImpl and may throw.
 */
package taskchain;

import tasks.TaskImpl;

/**
 * Continues a successful task: turns its result into the next task.
 */
public interface ResultContinuation {
    TaskImpl then(Object result) throws Exception;
}
