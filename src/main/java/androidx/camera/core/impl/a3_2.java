/*
 * Three constants with no fields; their ordinals follow the declaration order.
 */
package androidx.camera.core.impl;

/** What a use case captures. */
public enum a3_2 {
    PREVIEW,
    IMAGE_CAPTURE,
    IMAGE_ANALYSIS
}
