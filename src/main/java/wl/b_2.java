package wl;

// A role implemented by the app's merged classes (TaggedDispatcher, SessionStore); no caller
// uses it through this type, so it declares no methods.
public interface b_2 {
}
