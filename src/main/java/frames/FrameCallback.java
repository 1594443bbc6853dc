package frames;

public interface FrameCallback {
}
