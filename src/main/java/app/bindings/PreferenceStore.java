package app.bindings;

public class PreferenceStore {
}
