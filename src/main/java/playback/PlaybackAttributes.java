/*
 * Declares no members of its own; instances carry only their type.
 */
package playback;

public class PlaybackAttributes {
}
