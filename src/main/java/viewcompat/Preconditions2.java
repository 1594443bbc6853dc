package viewcompat;

/** Marker of the objects that the view compat helpers accept. */
public interface Preconditions2 {
}
