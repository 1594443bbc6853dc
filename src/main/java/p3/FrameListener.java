package p3;

/** Told about the output surface of a video renderer. */
public interface FrameListener {
    /** The output surface changed. */
    void onSurfaceUpdated();

    /** The renderer is released. */
    void release();
}
