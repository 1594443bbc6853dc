// Stand-in for the camera device (no camera runs under Robolectric): it sees the picture that a test's own call or the start example sets (show), and nothing otherwise. Not a camera.
package cameralifecycle;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.util.Size;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import androidx.camera.core.impl.g0_2;
import app.camera.info.TaggedImageInfo;
import app.camera.pipeline.CameraImage;
import app.camera.pipeline.SurfaceRequest;
import camerause.AnalysisUseCase;
import camerause.FrameAnalyzer;
import camerause.PreviewUseCase;
import k3.StreamStateObserver;
import u.SurfaceRequestListener;

/**
 * The camera of a bound camera: it asks the bound preview for a surface and shows its picture on
 * the preview's layout once the preview observes it (there is no surface to draw on here), and
 * hands a frame of the picture to the bound analysis every 100 ms while the owner activity lives.
 */
public class CameraDevice implements g0_2, g0_2.Control, g0_2.StateSource {

    /** What the camera sees; null: no picture, so no preview and no frames. */
    public static volatile Bitmap picture;

    /** The thread that delivers the frames and the pictures taken. */
    public static final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "camera");
        thread.setDaemon(true);
        return thread;
    });

    public final BoundCamera camera;
    public ScheduledFuture frames;

    /** Puts the picture in front of the camera (null takes it away). */
    public static void show(Bitmap picture) {
        CameraDevice.picture = picture;
    }

    public CameraDevice(BoundCamera camera) {
        this.camera = camera;
    }

    /** Starts the camera: the preview's surface request, then the frames. */
    public void start() {
        Bitmap seen = picture;
        for (Object useCase : camera.useCases) {
            // A surface is requested only when a picture is set at start and the provider was set
            // before binding; CameraX's Preview requests one for any bound provider, also one set
            // later.
            if (useCase instanceof PreviewUseCase && ((PreviewUseCase) useCase).surfaceProvider != null && seen != null) {
                PreviewUseCase preview = (PreviewUseCase) useCase;
                SurfaceRequest request = new SurfaceRequest(this, new Size(seen.getWidth(), seen.getHeight()));
                preview.surfaceExecutor.execute(() -> ((SurfaceRequestListener) preview.surfaceProvider).onSurfaceRequested(request));
            }
        }
        // Frames are offered every 100 ms from binding on, whatever the activity's state short of
        // destroyed; CameraX stops them once the lifecycle is stopped.
        frames = clock.scheduleAtFixedRate(this::frame, 100, 100, TimeUnit.MILLISECONDS);
    }

    /** Hands a frame of the picture to each analysis that has an analyzer; stops with the owner. */
    void frame() {
        if (camera.owner.isDestroyed()) {
            frames.cancel(false);
            return;
        }
        Bitmap seen = picture;
        for (Object useCase : camera.useCases) {
            if (seen != null && useCase instanceof AnalysisUseCase && ((AnalysisUseCase) useCase).active) {
                AnalysisUseCase.AnalyzerHolder holder = ((AnalysisUseCase) useCase).analyzerHolder;
                CameraImage image = image(seen);
                holder.executor.execute(() -> ((FrameAnalyzer) holder.analyzer).analyze(image));
            }
        }
    }

    /** A YUV frame of the picture: its luminance, flat chroma. */
    static CameraImage image(Bitmap seen) {
        int width = seen.getWidth() & ~1, height = seen.getHeight() & ~1;
        int[] pixels = new int[width * height];
        seen.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] y = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            y[i] = (byte) ((299 * ((p >> 16) & 255) + 587 * ((p >> 8) & 255) + 114 * (p & 255)) / 1000);
        }
        byte[] chroma = new byte[width * height / 4];
        Arrays.fill(chroma, (byte) 128);
        CameraImage.Plane[] planes = {plane(y, width), plane(chroma, width / 2), plane(chroma, width / 2)};
        return new CameraImage() {
            public int getWidth() { return width; }
            public int getHeight() { return height; }
            public int getFormat() { return ImageFormat.YUV_420_888; }
            public TaggedImageInfo getImageInfo() { return new TaggedImageInfo(null, System.nanoTime(), 0); }
            public Plane[] getPlanes() { return planes; }
            // Closing does nothing, so the next frame comes whether or not the analyzer closed
            // this one; in CameraX an image left open holds back further frames.
            public void close() { }
        };
    }

    static CameraImage.Plane plane(byte[] bytes, int rowStride) {
        return new CameraImage.Plane() {
            public ByteBuffer getBuffer() { return ByteBuffer.wrap(bytes); }
            public int getRowStride() { return rowStride; }
            public int getPixelStride() { return 1; }
        };
    }

    // The camera as the preview sees it.
    @Override
    public Object n() {
        return camera.lens;
    }

    @Override
    public Control g() {
        return this;
    }

    @Override
    public StateSource e() {
        return this;
    }

    @Override
    public Rect k() {
        Bitmap seen = picture;
        return seen == null ? new Rect() : new Rect(0, 0, seen.getWidth(), seen.getHeight());
    }

    /** The preview observes the camera: it streams, and its layout shows the picture. */
    @Override
    public void g(Executor executor, Object observer) {
        Bitmap seen = picture;
        executor.execute(() -> {
            ImageView view = new ImageView(((StreamStateObserver) observer).preview.layout.getContext());
            view.setImageBitmap(seen);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ((StreamStateObserver) observer).preview.layout.addView(view, new FrameLayout.LayoutParams(-1, -1));
        });
    }
}
