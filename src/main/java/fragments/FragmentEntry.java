/*
 * A fragment record keyed by its who string, which FragmentRegistry.Store uses as map key; the
 * default onActivityResult ignores every result.
 */
package fragments;

import android.content.Intent;

/**
 * A fragment known by its who; it receives the results of the activities it launched.
 */
public class FragmentEntry {
    public final String who;

    public FragmentEntry(String who) {
        this.who = who;
    }

    /** Receives an activity result; a fragment that launches activities overrides it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
