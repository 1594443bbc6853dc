package app.camera.pipeline;

/** The use case that shows the camera preview (named in the preview configuration as its target class). */
public class PreviewProcessor {
}
