/*
 * Serves camera surface requests with a TextureView that e creates once, attaching a texture
 * listener and placing the view in the layout in place of all other children. The pending request
 * waits in k. provide takes it out atomically, wraps the texture in a new Surface and completes
 * the request, whether it is called from e because a texture already exists or later from
 * onSurfaceTextureAvailable.
 */
package u0;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.util.concurrent.atomic.AtomicReference;

import app.camera.pipeline.SurfaceRequest;

/** Preview drawn on a TextureView: the request is answered when the view's texture exists. */
public class TextureViewImpl extends PreviewImpl {
    public TextureView textureView;
    /** Set while the texture was handed over and not yet released. */
    public boolean i;
    /** The request waiting for the texture. */
    public AtomicReference<SurfaceRequest> k = new AtomicReference<>();

    public TextureViewImpl(PreviewLayout layout, Object transformation) {
        super(layout, transformation);
    }

    @Override
    public View getView() {
        return this.textureView;
    }

    @Override
    public void e(SurfaceRequest request, Object onSurfaceNotInUse) {
        // Storing the request first lets a texture that appears after this call still find it; a
        // newer call replaces a request that has not been served.
        this.k.set(request);
        if (this.textureView == null) {
            this.textureView = new TextureView(this.layout.getContext());
            this.textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    provide(texture);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    TextureViewImpl.this.i = false;
                    TextureViewImpl.this.surface = null;
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
            this.layout.removeAllViews();
            this.layout.addView(this.textureView);
        }
        if (this.textureView.getSurfaceTexture() != null) {
            provide(this.textureView.getSurfaceTexture());
        }
    }

    private void provide(SurfaceTexture texture) {
        // getAndSet(null) completes each request only once even if both paths run; the second call
        // finds null and does nothing.
        SurfaceRequest request = this.k.getAndSet(null);
        if (request != null) {
            this.surface = new Surface(texture);
            this.i = true;
            request.complete();
        }
    }
}
