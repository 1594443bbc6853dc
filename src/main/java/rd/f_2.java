package rd;

/** A component that d_2 is built from; the component container hands it out by class. */
public class f_2 {
}
