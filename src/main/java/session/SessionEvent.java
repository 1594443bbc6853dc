/*
 * The seek information of a stream: whether seeking works, and its duration in microseconds.
 */
package session;

/** What is known about seeking in a media stream. */
public interface SessionEvent {
    boolean isSeekable();

    /** Duration in microseconds, or a negative value when unknown. */
    long getDurationUs();
}
