// Stand-in for CameraX's ImageAnalysis (camera-core is not served). Not the library.
package camerause;

import java.util.concurrent.Executor;

/**
 * Hands the frames of a bound camera to an analyzer on its executor. Becomes active when the
 * first analyzer is subscribed.
 */
public class AnalysisUseCase {
    public final Object config;
    public final Object analyzerLock = new Object();
    public final AnalyzerHolder analyzerHolder = new AnalyzerHolder();
    public FrameAnalyzer subscribedAnalyzer;
    public boolean active;

    public AnalysisUseCase(Object config) {
        this.config = config;
    }

    public void notifyActive() {
        active = true;
    }

    /** The analyzer frames go to, and the executor it runs on. */
    public static class AnalyzerHolder {
        public Executor executor;
        public Object analyzer;

        public synchronized void setAnalyzer(Executor executor, Object analyzer) {
            this.executor = executor;
            this.analyzer = analyzer;
        }
    }
}
