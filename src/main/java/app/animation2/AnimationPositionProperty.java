/*
 * Exposes an AnimationState's position to property-based animators as a float, either raw (kind 0)
 * or as a fraction of duration (kind 1). Reads convert on the fly and writes convert back, so one
 * stored position serves both views.
 */
package app.animation2;

import android.util.FloatProperty;

public final class AnimationPositionProperty extends FloatProperty {
    public final int kind;

    public AnimationPositionProperty(int kind) {
        super((kind == 1 ? "fractionPosition" : "timePosition"));
        this.kind = kind;
    }

    @Override
    public final Object get(Object object) {
        switch(this.kind) {
            case 0:
                return ((AnimationState)object).position;
            default:
                // Kind 1 divides: position 500 over duration 2000 reads 0.25.
                return ((AnimationState)object).position / ((AnimationState)object).duration;
        }
    }

    @Override
    public final void setValue(Object object, float value) {
        switch(this.kind) {
            case 0: {
                AnimationState animationState = (AnimationState)object;
                animationState.position = value;
                animationState.dirty = true;
                return;
            }
            default: {
                AnimationState animationState2 = (AnimationState)object;
                // Converts the fraction back to stored units: duration 2000 and value 0.25 store
                // 500.
                animationState2.position = value * animationState2.duration;
                animationState2.dirty = true;
                return;
            }
        }
    }
}
