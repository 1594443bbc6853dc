package bindings;

import app.bindings.Preferences;

/**
 * The app's default shared preferences under another name (see Preferences); it adds nothing.
 */
public class Prefs extends Preferences {
}
