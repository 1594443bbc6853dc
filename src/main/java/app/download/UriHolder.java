/*
 * Which fields a holder uses depends on its role. The constructors set only kind, plus mimeType
 * and uri in the second form, and every other field is assigned directly by callers.
 */
package app.download;

import android.net.Uri;
import app.common.OptionsBuilder;
import java.util.ArrayList;
import launch.ActivityLaunchBuilder;

// Small holder used in several roles, chosen by kind: a content reference (uri and mime type),
// a launch parameters builder (options and items, kind 19), or a pending proxy connect
// (socket and the holder of its callback).
public class UriHolder {
    public final int kind;
    public String mimeType;
    public Uri uri;
    public OptionsBuilder options;
    public ArrayList items;
    public Object socket;
    public Object callbackHolder;

    public UriHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    public UriHolder(int kind, String mimeType, Uri uri, boolean unused) {
        this.kind = kind;
        this.mimeType = mimeType;
        this.uri = uri;
    }

    // Builds the launch parameters; at least one item is required.
    public ActivityLaunchBuilder build() {
        // A null list and an empty list both throw IllegalArgumentException before any builder is
        // made.
        if (items == null || items.isEmpty()) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        ActivityLaunchBuilder params = new ActivityLaunchBuilder();
        // The options and the item list are handed over by reference, so later changes to items
        // also show in the built parameters.
        params.options = options;
        params.items = items;
        return params;
    }
}
