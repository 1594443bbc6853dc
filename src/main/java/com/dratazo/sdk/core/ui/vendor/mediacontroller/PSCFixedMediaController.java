/*
 * Moves the controller's enclosing frame into the anchor view's parent, pinned to the bottom at
 * full width and content height, and animates that frame's alpha on show and hide. setAnchorView
 * with a non-null anchor has to run before show or hide, because it is what sets controllerFrame.
 * Re-anchoring first detaches the frame from the previous parent and clears the touch listener
 * there.
 */
package com.dratazo.sdk.core.ui.vendor.mediacontroller;

import touch.TouchListener;

import fade.FadeListener;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;

/**
 * This class provide a classic media controller but that it is always on bottom and not like the native one that is anywhere on the focused view.
 */
public class PSCFixedMediaController extends MediaController {
    /**
     * Previous anchor; non-null means the frame already sits in another parent that must be
     * cleaned up first.
     */
    public View anchorView = null;
    public FrameLayout controllerFrame = null;

    public final FadeListener fadeListener = new FadeListener(this, 0);
    public final TouchListener touchListener = new TouchListener(1, this);

    public PSCFixedMediaController(final Context context) {
        super(context);
    }

    @Override
    public void setAnchorView(final View anchorView) {
        if (this.anchorView != null) {
            ViewGroup oldParent = (ViewGroup) controllerFrame.getParent();
            oldParent.removeView(controllerFrame);
            oldParent.setOnTouchListener(null);
        }

        this.anchorView = anchorView;

        if (anchorView != null) {

            // The controller's own parent becomes the frame that gets moved; the cast requires it
            // to be a FrameLayout.
            controllerFrame = (FrameLayout) this.getParent();

            android.widget.FrameLayout.LayoutParams frameParams = new android.widget.FrameLayout.LayoutParams(
                    android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);

            frameParams.gravity = Gravity.BOTTOM;

            // Carries the visible state over to the moved frame, so a hidden controller stays
            // invisible after the move.
            float oldAlpha = PSCFixedMediaController.this.isShowing() ? 1.0F : 0.0F;
            ViewGroup parent = (ViewGroup) this.anchorView.getParent();

            parent.setOnTouchListener(touchListener);

            ((LinearLayout) controllerFrame.getParent()).removeView(controllerFrame);
            controllerFrame.setAlpha(oldAlpha);

            parent.addView(controllerFrame, frameParams);
        }

        // The superclass learns about the anchor only after the frame has been moved.
        super.setAnchorView(anchorView);
    }

    @Override
    public final void hide() {
        super.hide();

        controllerFrame.animate().setListener(fadeListener).alpha(0).start();
    }

    @Override
    public final void show(final int timeout) {
        super.show(timeout);
        controllerFrame.animate().alpha(1).start();
    }

    @Override
    public void setMediaPlayer(final MediaPlayerControl player) {
        super.setMediaPlayer(player);
    }
}
