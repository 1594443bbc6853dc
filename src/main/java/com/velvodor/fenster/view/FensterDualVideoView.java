/*
 * A TextureView that reports itself to accessibility services under FensterVideoView's class name;
 * its listener, renderer and scale setters store nothing, and getRenderer returns null.
 */
package com.velvodor.fenster.view;

import android.view.TextureView;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import playback.OnPlayStateListener;

import video.Renderer;
import bridge.WebViewBridge;

public class FensterDualVideoView extends TextureView {
    @Override
    public final void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Both accessibility hooks substitute the same class name, so services treat this view
        // like FensterVideoView.
        event.setClassName(FensterVideoView.class.getName());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(FensterVideoView.class.getName());
    }

    public void setOnPlayStateListener(OnPlayStateListener onPlayStateListener) {

    }

    private void setScaleType(WebViewBridge scaleType) {

    }

    private void setDataSource(int resId) {
        // Throwing null raises a NullPointerException on every call.
        throw null;
    }

    public void setRenderer(Renderer renderer) {

    }

    public Renderer getRenderer() {
        return null;
    }

    protected FensterDualVideoView() {
        super(null);
    }
}
