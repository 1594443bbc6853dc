package p3;

public interface FrameListener {
}
