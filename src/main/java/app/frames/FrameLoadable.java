package app.frames;

// A view that shows one image file at a time, loaded on request.
public interface FrameLoadable {
    void loadImage(String path);
}
