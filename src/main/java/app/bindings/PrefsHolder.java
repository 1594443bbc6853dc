package app.bindings;

public class PrefsHolder {
}
