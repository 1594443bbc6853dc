package result;

/** A value produced by a value source, to be wrapped in a ResultWrapper. */
public interface ResultValue {
}
