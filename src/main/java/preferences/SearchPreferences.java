package preferences;

import app.bindings.Preferences;

/**
 * The list settings under another name (see Preferences); it adds nothing.
 */
public class SearchPreferences extends Preferences {
}
