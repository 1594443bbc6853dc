package app.frames;

public class GlFrameSurface {
}
