/*
 * Immutable record of one animation step: the target view, the new and previous frame numbers, and
 * the playback flag. All are fixed at construction, so the record can be handed to the main thread
 * unchanged.
 */
package components;

import app.ui.AnimatedPlayerView;

/** One frame step of an animated player (playbackState: animated), applied on the main thread (DelayedTask kind 9). */
public class FrameUpdate {
    public final AnimatedPlayerView playerView;
    public final int frame;
    public final int previousFrame;
    public final boolean playbackState;

    public FrameUpdate(AnimatedPlayerView playerView, int frame, int previousFrame, boolean playbackState) {
        this.playerView = playerView;
        this.frame = frame;
        this.previousFrame = previousFrame;
        this.playbackState = playbackState;
    }
}
