package app.camera.pipeline;

public class ImageAnalyzerBase {
}
