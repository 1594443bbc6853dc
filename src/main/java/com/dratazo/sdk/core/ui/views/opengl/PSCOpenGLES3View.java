/*
 * A GL texture view that holds back rendering until a source is assigned. setSource stores the
 * asset id, and if loadState exists and is not yet ready, marks it ready with that id and requests
 * a render. Render requests made before that are dropped.
 */
package com.dratazo.sdk.core.ui.views.opengl;

import android.content.Context;

import glsource.ResourceHolder;
import glsource.SourceState;

import com.dratazo.sdk.core.ui.views.opengl.texture.PSCGLTextureView;

public class PSCOpenGLES3View extends PSCGLTextureView implements ResourceHolder {

    public SourceState loadState;
    public String pendingSource;

    // Rendering only happens once a source has been assigned.
    @Override
    public final void requestRender() {
        // loadState must be non-null here, and this override also filters the render requests the
        // base view issues on each frame.
        if (loadState.ready) {
            super.requestRender();
        }
    }

    @Override
    public final void setSource(String assetId) {
        pendingSource = assetId;
        if (loadState != null && !loadState.ready) {
            loadState.ready = true;
            loadState.source = pendingSource;
            requestRender();
        }
    }

    public PSCOpenGLES3View(Context context) {
        super(context);
    }

}
