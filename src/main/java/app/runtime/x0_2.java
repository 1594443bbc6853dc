package app.runtime;

// Told when a pager's page scrolls or changes (implemented by SessionStore).
public interface x0_2 {
    // The scroll state changed.
    void j(int state);

    // The page at position was selected.
    void l(int position);

    // The page at position scrolled by offset.
    void m(int position, float offset);
}
