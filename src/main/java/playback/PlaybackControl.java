/*
 * A one-method interface; implementers choose how much to redraw when force is false.
 */
package playback;

/**
 * A playback control bar; update redraws its state (all of it when forced).
 */
public interface PlaybackControl {
    void update(boolean force);
}
