/*
 * Formats log output for task queues. log writes a single FINE line that joins the queue, the
 * padded message and the task. formatDuration rounds a nanosecond count half away from zero into
 * µs, ms or s, moving up a unit at the point where rounding would reach 1000.
 */
package app.parcel2;

import java.util.logging.Logger;

/** Logs the life of the tasks of a task queue at level FINE. */
public class TaskLogger {

    /** Logs "queue message: task". */
    public static void log(Logger logger, Object task, Object queue, String message) {
        // The message is left-aligned and padded to 22 characters so that the task column lines
        // up; longer messages are not cut.
        logger.fine(queue + " " + String.format("%-22s", message) + ": " + task);
    }

    /** A duration in ns as text, in the largest unit that fits (e.g. " 12 ms"). */
    public static String formatDuration(long nanos) {
        // For negative values, half a unit is subtracted before the division, which truncates
        // toward zero, so rounding goes away from zero: -1500 ns becomes -2 µs.
        if (nanos <= -999_500_000L) {
            return ((nanos - 500_000_000L) / 1_000_000_000L) + " s ";
        } else if (nanos <= -999_500L) {
            return ((nanos - 500_000L) / 1_000_000L) + " ms";
        } else if (nanos <= 0L) {
            return ((nanos - 500L) / 1_000L) + " µs";
        } else if (nanos < 999_500L) {
            return ((nanos + 500L) / 1_000L) + " µs";
        } else if (nanos < 999_500_000L) {
            return ((nanos + 500_000L) / 1_000_000L) + " ms";
        }
        // The unit " s " carries a trailing space so that every unit is three characters wide.
        return ((nanos + 500_000_000L) / 1_000_000_000L) + " s ";
    }
}
