package app.bindings;

public class PreferenceHolder {
}
