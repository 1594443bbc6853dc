package app.lifecycle;

// Key of a value in CreationExtras.
public interface Key {
}
