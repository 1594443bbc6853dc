/*
 * Plain mutable animation state: a position, the duration and frame count used to scale it, and a
 * dirty flag raised on writes.
 */
package app.animation2;

public final class AnimationState {
    static {
        new AnimationPositionProperty(0);
        new FramePositionProperty();
        new AnimationPositionProperty(1);
    }

    public int frameCount;
    public float duration;
    public float position;
    public boolean dirty;

    public AnimationState() {
        super();
    }
}
