// Stand-in for CameraX's ImageAnalysis.Analyzer (camera-core is not served). Not the library.
package camerause;

import app.camera.pipeline.ImageAnalyzerBase;

/** Analyses the camera frames it is given (an image analyzer of the analysis use case). */
public interface FrameAnalyzer extends ImageAnalyzerBase.Analyzer {
}
