/*
 * Holds the preview strategy b, which mode a selects, along with an overlay view, a placement
 * object, stream state and observer references, and a viewport holder. The static b chooses
 * TextureView drawing, and its result depends only on the mode. The mode starts as PERFORMANCE, so
 * previews use a SurfaceView unless the mode is changed.
 */
package u0;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicReference;

import app.camera.pipeline.SurfaceRequest;
import k3.StreamStateObserver;

/**
 * Layout that shows a camera preview: b draws it (on a SurfaceView or a TextureView, see a),
 * c is laid over it, g observes the preview stream of the camera i.
 */
public class PreviewLayout extends FrameLayout {
    public ImplMode a = ImplMode.PERFORMANCE;
    /**
     * A strategy's e calls removeAllViews on this layout and then adds its own view, so every
     * earlier child is removed, the overlay included.
     */
    public PreviewImpl b;
    /** View laid over the preview. */
    public final View c;
    /** How the preview is placed (scaled and cropped) in the layout. */
    public final Object d = new Object();
    /** The state of the preview stream (idle or streaming). */
    public final AtomicReference<Object> f = new AtomicReference<>();
    public final AtomicReference<StreamStateObserver> g = new AtomicReference<>();
    public final ViewportHolder h_2 = new ViewportHolder();
    /** Information about the camera that feeds the preview. */
    public Object i;

    public PreviewLayout(Context context) {
        super(context);
        // The overlay is created here but is not added as a child in this constructor.
        this.c = new View(context);
    }

    /** True when the preview must be drawn on a TextureView. */
    public static boolean b(SurfaceRequest request, ImplMode mode) {
        return mode == ImplMode.COMPATIBLE;
    }
}
