/*
 * Exposes an AnimationState's position as an integer frame index, scaling by frameCount in both
 * directions.
 */
package app.animation2;

import android.util.IntProperty;

public final class FramePositionProperty extends IntProperty {
    public FramePositionProperty() {
        super("framePosition");
    }

    @Override
    public final Object get(Object object) {
        AnimationState animationState = (AnimationState)object;
        // The cast truncates: position 0.49 with 10 frames reads frame 4.
        return ((int)(animationState.position * ((float)animationState.frameCount)));
    }

    @Override
    public final void setValue(Object object, int value) {
        AnimationState animationState = (AnimationState)object;
        // Frame 3 of 12 stores 0.25.
        animationState.position = (((float)value)) / ((float)animationState.frameCount);
        animationState.dirty = true;
    }
}
