package app.camera.pipeline;

public class PreviewProcessor {
}
