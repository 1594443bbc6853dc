/*
 * A checked exception that keeps both a message and its underlying cause.
 */
package player;

// An error raised while playing media.
public class PlaybackException extends Exception {
    public PlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
