/*
 * Defers scaling until the view has a size and keeps its clip rectangle matched to the transform's
 * width and height.
 */
package com.dratazo.sdk.core.ui.views;

import android.content.Context;

import animation.RenderParams;
import tasks.LayoutRunnable;
import utils.MainThread;

import java.util.Map;
import java.util.WeakHashMap;

import s0.T_2;

public class PSCGraphicWorldView extends PSCWorldView {
    public PSCGraphicWorldView(Context context) {
        super(context);
    }

    @Override
    public RenderParams scaleWhenLaidOut(Map transform) {
        WeakHashMap viewMap = T_2.a;
        // Deferral needs both no layout and zero width plus height; the posted LayoutRunnable gets
        // the same transform, and null is returned meanwhile.
        if (!isLaidOut() && getWidth() + getHeight() == 0) {
            // The view has no size yet
            MainThread.post(
                new LayoutRunnable(this, transform, 22, false)
            );
        } else {
            return createClipRectTransform(transform);
        }
        return null;
    }

    @Override
    public void setTransform(Map transform) {
        super.setTransform(transform);
        // The clip is reset only when both keys are present, at the origin with the transform's
        // size.
        if (transform != null && transform.containsKey("width") && transform.containsKey("height")) {
            final int newWidth = getTransformWidth();
            final int newHeight = getTransformHeight();
            clipRect.set(0, 0, newWidth, newHeight);
        }
    }

}
