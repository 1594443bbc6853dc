package l3;

// A role implemented by the app's merged classes (TaggedDispatcher, SessionStore); no caller
// uses it through this type, so it declares no methods.
public interface d_2 {
}
