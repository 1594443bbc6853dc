package u0;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.camera.pipeline.SurfaceRequest;

/** Preview drawn on a SurfaceView: the request is answered when the view's surface exists. */
public class SurfaceViewImpl extends PreviewImpl {
    public SurfaceView surfaceView;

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
            }
        });
    }
}
