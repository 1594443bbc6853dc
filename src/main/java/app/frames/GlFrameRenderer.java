package app.frames;

public class GlFrameRenderer {
}
