package app.camera.pipeline;

import media.CameraHost;

import java.lang.ref.WeakReference;

import multi.ProcessorTask;

/**
 * Listener for closed images. Kind 0 hands the next step of the owning {@link ExecutingProcessor}
 * to its executor; any other kind releases one image reference of a
 * {@link ReferenceCountedImageReader} and forwards the event to its pending callback.
 */
public final class CloseCallback implements CameraHost {


    public final Object target;



    public CloseCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onImageClosed(PlayerImpl image) throws Exception {

        switch (this.kind) {
            // The processor is held weakly; once it is collected, a close does nothing.
            case 0: {
                final ExecutingProcessor processor =
                        (ExecutingProcessor) ((WeakReference) ((SingleCloseImageProxy) target).holder).get();
                if (processor != null) {
                    processor.executor.execute(new ProcessorTask(processor, 8));
                }
                return;
            }

            default: {
                ReferenceCountedImageReader referenceCountedImageReader = (ReferenceCountedImageReader) target;
                CameraHost listener;
                // The decrement, the close check and the read of the callback happen under one
                // lock. The callback then runs outside the lock.
                synchronized (referenceCountedImageReader.lock) {
                    int remaining = --referenceCountedImageReader.pendingCount;

                    // The reader is closed only after closeAfterUse was called and the last
                    // outstanding image is closed.
                    if (referenceCountedImageReader.closed && remaining == 0) {
                        referenceCountedImageReader.close();
                    }
                    listener = (CameraHost) referenceCountedImageReader.pendingCallback;
                }
                if (listener != null) {
                    listener.onImageClosed(image);
                }
                return;
            }
        }

    }

    public final int kind;
}
