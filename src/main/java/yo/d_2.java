package yo;

// Takes requests for more items (implemented by SessionStore and TaggedDispatcher).
public interface d_2 {
    // Requests n more items.
    void E(long n);
}
