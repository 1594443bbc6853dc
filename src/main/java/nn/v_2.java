package nn;

/**
 * Plans the routes an HTTP connection can be made over.
 */
public interface v_2 {
}
