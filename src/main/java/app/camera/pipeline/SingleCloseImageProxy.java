package app.camera.pipeline;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A wrapper of a {@link CameraImage}. The first form closes the wrapped image only once; the
 * second form notifies the owning {@link ExecutingProcessor} when it is closed.
 */
public final class SingleCloseImageProxy extends PlayerImpl {

    /**
     * Holds an AtomicBoolean for kind 1 and a weak reference to the processor for kind 0.
     */
    public final Object holder;
    public final int kind;

    public SingleCloseImageProxy(CameraImage imageProxy) {
        super(imageProxy);
        this.kind = 1;
        this.holder = new AtomicBoolean(false);
    }

    @Override
    public void close() {

        switch (kind) {
            case 1:
                // getAndSet lets only the first of several, possibly concurrent, close calls reach
                // the wrapped image.
                if (!((AtomicBoolean) holder).getAndSet(true)) {
                    super.close();
                }
                break;

            default:
                super.close();
        }
    }

    /**
     * Creates a SingleCloseImageProxy for {@code imageProxy} that notifies {@code pendingImage}
     * once it has been closed.
     *
     * @param imageProxy   The {@link CameraImage} which this wraps.
     * @param pendingImage The processor which is notified when this image is closed.
     */
    public SingleCloseImageProxy(CameraImage imageProxy,
                          ExecutingProcessor pendingImage) {
        super(imageProxy);
        this.kind = 0;
        // A weak reference, so a waiting image does not keep the processor alive.
        holder = new WeakReference<>(pendingImage);
        // The listener receives this proxy and reads the processor from it.
        addOnImageCloseListener(new CloseCallback(this, 0));
    }

}
