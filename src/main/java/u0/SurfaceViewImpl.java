/*
 * Serves camera surface requests with a SurfaceView that e creates on first use and places in the
 * layout in place of all other children. If the holder's surface is already valid, the request
 * completes at once. Otherwise a holder callback completes it on surfaceCreated and clears surface
 * on surfaceDestroyed. The inner SurfaceState offers a stricter path that also checks the frame
 * size against targetSize and hands over the surface only once.
 */
package u0;

import android.graphics.Rect;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.camera.pipeline.SurfaceRequest;

/** Preview drawn on a SurfaceView: the request is answered when the view's surface exists. */
public class SurfaceViewImpl extends PreviewImpl {
    public SurfaceView surfaceView;
    /** The surface request being served when it is posted to the view (DeferredAction kind 24). */
    public final SurfaceState state = new SurfaceState();

    /** A posted surface request: answered with the view's surface once it exists at the wanted size. */
    public class SurfaceState {
        public final SurfaceViewImpl owner = SurfaceViewImpl.this;
        public SurfaceRequest request;
        /** Told once the camera has let the surface go. */
        public Object callback;
        public Size targetSize;
        /** Set once the surface was handed to the request. */
        public boolean attached;
        /** Set to drop the next request. */
        public boolean skipNext;

        /** Drops the request that was not answered yet. */
        public void invalidate() {
            // Cancelling before clearing tells the request that it will get no surface; with no
            // request this does nothing.
            if (request != null) {
                request.cancel();
                request = null;
            }
        }

        /** Hands the view's surface to the request when it is valid and of the wanted size; false otherwise. */
        public boolean tryAttach() {
            // Returns false when the surface is already attached, so it goes to at most one
            // request, and also when there is no request or no view yet.
            if (attached || request == null || surfaceView == null) {
                return false;
            }
            SurfaceHolder holder = surfaceView.getHolder();
            Surface current = holder.getSurface();
            Rect frame = holder.getSurfaceFrame();
            // Example: a targetSize of 1280x720 with a 1280x719 frame returns false and keeps
            // waiting; only a valid surface with a matching frame goes on.
            if (current == null || !current.isValid() || targetSize == null
                    || frame.width() != targetSize.getWidth() || frame.height() != targetSize.getHeight()) {
                return false;
            }
            // The outer surface is set before complete, so it is already in place when the request
            // completes.
            surface = current;
            attached = true;
            request.complete();
            return true;
        }
    }


    public SurfaceViewImpl(PreviewLayout layout, Object transformation) {
        super(layout, transformation);
    }

    @Override
    public View getView() {
        return this.surfaceView;
    }

    @Override
    public void e(final SurfaceRequest request, Object onSurfaceNotInUse) {
        if (this.surfaceView == null) {
            this.surfaceView = new SurfaceView(this.layout.getContext());
            this.layout.removeAllViews();
            this.layout.addView(this.surfaceView);
        }
        SurfaceHolder holder = this.surfaceView.getHolder();
        // An existing valid surface completes the request at once, because a callback added now
        // gets no surfaceCreated for a surface that already exists.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            this.surface = holder.getSurface();
            request.complete();
            return;
        }
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder h) {
                SurfaceViewImpl.this.surface = h.getSurface();
                request.complete();
            }

            @Override
            public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder h) {
                SurfaceViewImpl.this.surface = null;
                // The callback removes itself, so each added callback serves one surface lifetime,
                // and later calls to e add new callbacks.
                h.removeCallback(this);
            }
        });
    }
}
