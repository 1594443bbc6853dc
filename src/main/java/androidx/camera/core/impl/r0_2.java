/*
 * Three priority levels that an option value may be set with, in declaration order.
 */
package androidx.camera.core.impl;

/** The priority of an option value; a value set with a higher priority wins. */
public enum r0_2 {
    ALWAYS_OVERRIDE,
    REQUIRED,
    OPTIONAL
}
