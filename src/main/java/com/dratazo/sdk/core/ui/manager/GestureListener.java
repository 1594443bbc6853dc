/*
 * Overrides nothing, so the SimpleOnGestureListener defaults apply: every gesture callback returns
 * false and gestures stay unhandled.
 */
package com.dratazo.sdk.core.ui.manager;

import android.view.GestureDetector;

/**
 * Gesture listener of a view, handed to its GestureDetector; it keeps the object it listens for.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final Object owner;

    public GestureListener(Object owner) {
        this.owner = owner;
    }
}
