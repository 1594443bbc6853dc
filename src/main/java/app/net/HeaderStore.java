package app.net;

import app.ui.MarkerMap;
import java.util.HashMap;

// Headers as given, plus the same values under lower-cased names for case-insensitive lookup.
public class HeaderStore {
    public final HashMap<String, String> lowerCaseEntries = new HashMap<>();
    // Every put into entries is mirrored into lowerCaseEntries.
    public final MarkerMap entries = new MarkerMap(this);
}
