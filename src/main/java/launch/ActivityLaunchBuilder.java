/*
 * Multi-role holder whose kind, fixed at construction, tells which fields matter; the no-argument
 * constructor gives kind 0. In the kind-11 role, build() makes a fresh view intent and wraps it
 * with no options.
 */
package launch;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import app.common.OptionsBuilder;
import intents.IntentBundlePair;

// Holder used in several roles, chosen by kind: the parameters of a billing flow (options and
// product items), the builder of a browser tab launch (kind 11: build() gives the view intent and
// its options), and the registration of the "audio becoming noisy" receiver (context, receiver and
// whether it is registered).
public class ActivityLaunchBuilder {

    public final int kind;

    public OptionsBuilder options;

    public ArrayList items;

    public Object context;

    public Object receiver;

    public boolean registered;

    public ActivityLaunchBuilder() {
        this.kind = 0;
    }

    public ActivityLaunchBuilder(int kind) {
        this.kind = kind;
    }

    // The intent that opens a URL in a browser tab, with no launch options.
    public IntentBundlePair build() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle extras = new Bundle();
        // The Custom Tabs protocol recognizes such a launch by this session extra being present,
        // so it is put even with a null binder.
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(extras);
        // The Bundle cast selects the Intent-and-Bundle constructor, which sets kind 11; a bare
        // null would make the call ambiguous between overloads.
        return new IntentBundlePair(intent, (Bundle) null);
    }
}
