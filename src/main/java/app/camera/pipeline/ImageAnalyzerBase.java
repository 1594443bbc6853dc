/*
 * Connects an image reader to an analyzer. b, the reader callback, fetches an image and passes a
 * non-null one to process, which subclasses implement; analyze runs the current analyzer on its
 * executor and returns a future. The analyzer and its executor change together under analyzerLock,
 * and attached is volatile, so it can be switched from any thread without the lock.
 */
package app.camera.pipeline;

import java.util.concurrent.Executor;

import androidx.camera.core.impl.g1_2;
import androidx.camera.core.impl.h1_2;
import app.parcel2.ListenableFutures;
import futures.CompletionCallback;
import futures.CompleterResolver;
import tasks.CallbackFuture;

/**
 * Takes the images of a reader (fetch) and hands them to the analysis (process); analyze runs the
 * analyzer on its executor. Images are only analyzed while attached.
 */
public abstract class ImageAnalyzerBase implements g1_2 {

    /** Looks at one image; the image is closed by the caller once the analysis ended. */
    public interface Analyzer {
        void analyze(CameraImage image);
    }

    public final Object analyzerLock = new Object();
    /**
     * Read without the lock inside analyze; volatile makes a change made on another thread visible
     * there.
     */
    public volatile boolean attached;
    public Analyzer analyzer;
    public Executor analyzerExecutor;

    /** Takes the next image to analyze from the reader, or null. */
    public abstract CameraImage fetch(h1_2 reader);

    /** Handles an image taken from the reader. */
    public abstract void process(CameraImage image);

    /** Drops the images held back. */
    public abstract void release();

    @Override
    public void b(h1_2 reader) {
        CameraImage image = fetch(reader);
        // A null from fetch means there is nothing to hand on, so process is skipped.
        if (image != null) {
            process(image);
        }
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        // Both fields change under one lock, so analyze never pairs one analyzer with another
        // analyzer's executor.
        synchronized (this.analyzerLock) {
            this.analyzerExecutor = executor;
            this.analyzer = analyzer;
        }
    }

    /**
     * Runs the analyzer on the image on the analyzer's executor; the future completes when it
     * returned, and fails when detached or without an analyzer.
     */
    public CallbackFuture analyze(final CameraImage image) {
        final Executor executor;
        final Analyzer current;
        // The pair is copied once, so a setAnalyzer call after this point does not affect this
        // analysis.
        synchronized (this.analyzerLock) {
            executor = this.analyzerExecutor;
            current = this.analyzer;
        }
        return ListenableFutures.create(new CompleterResolver() {
            @Override
            public Object attachCompleter(final CompletionCallback completer) {
                // Checked before the task is queued; a detach that happens after queueing does not
                // stop the task.
                if (!attached || executor == null || current == null) {
                    completer.setException(new IllegalStateException("No analyzer or not attached"));
                    return "analyzeImage";
                }
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            current.analyze(image);
                            // Completes with null once analyze returns; the image is not closed
                            // here.
                            completer.set(null);
                        } catch (RuntimeException e) {
                            // Only a RuntimeException fails the future; an Error is not caught
                            // here and propagates to the executor.
                            completer.setException(e);
                        }
                    }
                });
                return "analyzeImage";
            }
        });
    }
}
