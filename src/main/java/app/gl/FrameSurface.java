package app.gl;

public class FrameSurface {
}
