package functions;

/** Maps a value to another. */
public interface Mapper {

    /**
     * Function from one untyped value to another.
     */
    Object apply(Object value);
}
