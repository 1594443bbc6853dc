/*
 * Two failure causes: a surface that needs a reset, or anything else.
 */
package androidx.camera.core.impl;

/** Why a capture session failed. */
public enum l2_2 {
    SESSION_ERROR_SURFACE_NEEDS_RESET,
    SESSION_ERROR_UNKNOWN
}
