package app.parcel2;

import app.util.AnimatedTarget;

/**
 * Reads and writes a float property of an {@link AnimatedTarget}.
 */
public abstract class FloatPropertyAccessor {

    /**
     * Writes value into target's property.
     */
    public abstract void setValue(AnimatedTarget target, float value);

    public abstract float getValue(AnimatedTarget target);
}
