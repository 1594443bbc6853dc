/*
 * Single-method interface that maps an input value to a pending result.
 */
package concurrent;

import async.PendingResult;

/** Turns a value into the future of a further result. */
public interface AsyncTransform {
    PendingResult apply(Object input);
}
