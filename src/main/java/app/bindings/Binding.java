package app.bindings;

public interface Binding {
}
