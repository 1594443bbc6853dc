package app.frames;

public class FrameImage {
}
