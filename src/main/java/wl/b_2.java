package wl;

// Handles a fling and the overscroll stretch of a scrolling view (implemented by TaggedDispatcher).
public interface b_2 {
    // Starts a fling with the velocity; false when it does not start.
    boolean S(float velocity);

    // Stops the scroll.
    void b0();

    // The current stretch, negated.
    float Z();
}
