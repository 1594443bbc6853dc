package app.bindings;

/**
 * The app's default shared preferences under another name (see Preferences); it adds nothing.
 */
public class PreferenceStore extends Preferences {
}
