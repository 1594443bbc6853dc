package app.text;

// Marker for objects that filter text; no caller uses it through this type, so it declares no
// methods.
public interface TextFilter {
}
