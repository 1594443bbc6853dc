package app.bindings;

/** An action without arguments. */
public interface Binding {
    void call();
}
