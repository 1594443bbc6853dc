package app.camera.pipeline;

import java.util.concurrent.Executor;

import app.concurrent2.DelayedRender;
import tasks.CallbackFuture;
import app.support.LocationCallback;
import app.parcel2.MainExecutor;

/**
 * An analyzer which does not block the image acquisition.
 *
 * <p>When the image acquisition is faster than the processing time, it keeps at most one image
 * waiting, so {@link ExecutingProcessor} will only process the latest image.
 */
public final class ExecutingProcessor extends ImageAnalyzerBase {
    public final Object lock = new Object();
    public SingleCloseImageProxy pendingImage;
    public CameraImage latestImage;

    public final Executor executor;

    public ExecutingProcessor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public final CameraImage fetch(androidx.camera.core.impl.h1_2 imageReader) {
        // Fetches through a(), unlike the j() used by ProcessingAdapter.
        return imageReader.a();
    }

    @Override
    public final void process(CameraImage image) {
        synchronized (lock) {
            // When detached, every incoming image is closed at once, so none is held.
            if (!attached) {
                image.close();
                return;
            }

            if (pendingImage != null) {
                // There is a pending image. Only the newest waiting image is kept: an image that
                // is not newer than the pending one is closed, otherwise it replaces the
                // previously waiting image.
                if (image.getImageInfo().getTimestamp()
                        <= pendingImage.image.getImageInfo().getTimestamp()) {
                    // For example, with a pending image at 100, an image at 90 is closed and one
                    // at 120 is kept as the latest.
                    image.close();
                } else {
                    // Only one image waits; the one it replaces is closed first.
                    if (latestImage != null) {
                        latestImage.close();
                    }
                    latestImage = image;
                }
                return;
            }

            // Wrap the image so this processor is notified once it is closed.
            pendingImage = new SingleCloseImageProxy(image, this);

            final CallbackFuture imageProcessedFuture = analyze(pendingImage);
            // The listener runs directly on the thread that completes the analysis future.
            imageProcessedFuture.addListener(new DelayedRender(imageProcessedFuture, new LocationCallback(pendingImage, 4), 0),
                    MainExecutor.directExecutor());
        }
    }

    @Override
    public final void release() {
        synchronized (lock) {
            // Only the waiting image is closed; the image under analysis is left to its own close.
            if (latestImage != null) {
                latestImage.close();
                latestImage = null;
            }
        }
    }
}
