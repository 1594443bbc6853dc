package app.dispatch3;

// Marker for the roles TaggedDispatcher plays in this package.
public interface i_2 {
}
