/*
 * refresh takes no arguments, so implementations reach the player's state themselves.
 */
package playback;

/**
 * A view that shows playback; refresh redraws it from the player's state.
 */
public interface PlaybackView {
    void refresh();
}
