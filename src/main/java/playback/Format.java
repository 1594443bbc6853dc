/*
 * Declares no fields or methods; only its type is used.
 */
package playback;

public class Format {
}
