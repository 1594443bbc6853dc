/*
 * Saves each text change of the search field in the shared preferences under filter_search_key. It
 * then dispatches FILTER_NOTIFICATION through the dispatcher of the RemoteMessageParts instance.
 */
package callbacks;

import android.content.SharedPreferences;

import androidx.appcompat.widget.SearchView;

import app.bindings.Preferences;
import app.events.NotificationDispatcher;
import app.messages.MessageType;
import messaging.RemoteMessageParts;

/**
 * The query listener of the publication list's search field (kind 8): each change of the text is
 * saved as the list filter ("filter_search_key") and the list is told the filter changed.
 */
public class StatusResult implements SearchView.OnQueryTextListener {
    public final int kind;

    public StatusResult(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The search view calls this only when the text really changed.
        SharedPreferences prefs = Preferences.preferences;
        // Without preferences the text is not saved, but the notification is still sent.
        if (prefs != null) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a listener reading the key right after the dispatch sees the new
            // text.
            prefs.edit().putString("filter_search_key", newText).apply();
        }
        ((NotificationDispatcher) RemoteMessageParts.getInstance().dispatcher).dispatch(MessageType.FILTER_NOTIFICATION);
        // Returning true marks the change as handled by this listener.
        return true;
    }

    /** Submitting adds nothing: the list already follows the text; the search view handles it. */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
