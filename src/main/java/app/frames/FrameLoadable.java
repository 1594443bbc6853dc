package app.frames;

public class FrameLoadable {
}
