/*
 * Refreshes the preference store and clears its static needsRefresh flag on every preference
 * change, holding the store's static lock across both steps.
 */
package app.dispatch;

import android.content.SharedPreferences;

public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final PrefsStore store;

    public PrefsChangeListener(PrefsStore store) {
        this.store = store;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        PrefsStore store = this.store;
        // Throws NullPointerException before locking when the store is null.
        store.getClass();
        synchronized (PrefsStore.lock) {
            store.refresh();
            PrefsStore.needsRefresh = false;
        }
    }
}
