package capture;

/**
 * Something that a posted step closes.
 */
public interface Closeable {
    void close();
}
