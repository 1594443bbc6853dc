package app.camera.pipeline;

import app.concurrent2.DelayedRender;
import tasks.CallbackFuture;
import app.multi.SurfaceSyncHolder;
import app.parcel2.MainExecutor;

/**
 * An analyzer that takes the latest image of the reader and hands every image to the analysis;
 * a listener runs once the analysis future completes.
 */
public final class ProcessingAdapter extends ImageAnalyzerBase {
    /**
     * Fetches through j(). Every fetched image is analyzed; nothing is dropped here.
     */
    @Override
    public final CameraImage fetch(androidx.camera.core.impl.h1_2 imageReader) {
        return imageReader.j();
    }

    @Override
    public final void process(CameraImage image) {
        final CallbackFuture imageProcessedFuture = analyze(image);
        // The direct executor runs the listener on whichever thread completes the future.
        imageProcessedFuture.addListener(new DelayedRender(imageProcessedFuture, new SurfaceSyncHolder(image, 2), 0),
                MainExecutor.directExecutor());
    }

    /**
     * Nothing to release because no image is kept between calls.
     */
    @Override
    public final void release() {
    }
}
