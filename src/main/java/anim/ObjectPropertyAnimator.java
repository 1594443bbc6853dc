/*
 * Links one property name to a target through reflection. setupForTarget finds the public set
 * method and fills null keyframe values from the get method. calculateValue stores the value for a
 * fraction in animatedValue, and setAnimatedValue hands that value to the setter, so the two
 * per-frame calls must run in that order. keyframes and valueType must be set before
 * setupForTarget.
 */
package anim;

import android.animation.TypeEvaluator;

import java.lang.reflect.Method;

import keyframes.KeyframeHolder;

/** One animated property of a target: its keyframes, and the setter found on the target by name. */
public class ObjectPropertyAnimator {
    public final String propertyName;
    public Class valueType;
    public KeyframeHolder keyframes;
    public TypeEvaluator evaluator;
    /** The target's "set<Name>" method, or null when the target has none. */
    public Method setter;
    public Object animatedValue;

    public ObjectPropertyAnimator(String propertyName) {
        this.propertyName = propertyName;
    }

    private String accessorName(String prefix) {
        // Example: "scale" gives "setScale" and "getScale"; an empty name throws
        // StringIndexOutOfBoundsException.
        return prefix + Character.toUpperCase(this.propertyName.charAt(0)) + this.propertyName.substring(1);
    }

    /** Looks up the setter on the target and fills missing keyframe values from its getter. */
    public void setupForTarget(Object target) {
        try {
            // getMethod matches parameter types exactly, so with valueType Float.class a setter
            // that takes a primitive float is not found, and the property is never set.
            this.setter = target.getClass().getMethod(accessorName("set"), this.valueType);
        } catch (NoSuchMethodException e) {
            this.setter = null;
        }
        for (ValueKeyframe keyframe : this.keyframes.keyframes) {
            if (keyframe.value == null) {
                try {
                    keyframe.value = target.getClass().getMethod(accessorName("get")).invoke(target);
                } catch (Exception e) {
                    keyframe.value = null;
                }
            }
        }
    }

    /** Computes the value at an (interpolated) fraction. */
    public void calculateValue(float fraction) {
        this.animatedValue = this.keyframes.getValue(fraction);
    }

    /** Passes the current value to the target's setter. */
    public void setAnimatedValue(Object target) {
        if (this.setter != null) {
            try {
                this.setter.invoke(target, this.animatedValue);
            } catch (Exception e) {
                // A failing setter leaves the property unchanged.
            }
        }
    }
}
