package app.ui;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.widget.SearchView;

import app.bindings.AppSettings;
import app.events.NotificationCenter;
import appearance.NotificationType;
import app.notify.Debouncer;

/**
 * One text watcher covering two cases picked by kind: 0 for a TextInputTask, anything else for a
 * SearchView.
 */
public final class TextChangeListener implements TextWatcher {
    public final Object target;
    public final int kind;

    public TextChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable e) {
        switch (kind) {
            case 0: {
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (kind) {
            case 0: {
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (kind) {
            case 0: {
                final TextInputTask task = (TextInputTask) target;
                // The owner's value always mirrors the input, and validation is run through the
                // debouncer rather than on every keystroke.
                task.owner.value = task.owner.inputView.getText().toString();
                final Debouncer deb = task.owner.debouncer;
                if (deb != null) {
                    deb.submit(task.owner.validationTask);
                }
                break;
            }
            default: {
                final SearchView searchView = (SearchView) target;
                // The query is saved on the SearchView before the button states that depend on
                // empty are worked out.
                boolean empty = TextUtils.isEmpty(searchView.mUserQuery = searchView.mSearchSrcTextView.getText());
                searchView.updateSubmitButton(!empty);
                boolean voiceEnabled = searchView.mVoiceButtonEnabled;
                int visibility = 8;
                // The voice button shows in place of the go button only when enabled, expanded and
                // with an empty query; otherwise it is hidden (8 is GONE).
                if (voiceEnabled && !searchView.mIconified && empty) {
                    searchView.mGoButton.setVisibility(8);
                    visibility = 0;
                }
                searchView.mVoiceButton.setVisibility(visibility);
                searchView.updateCloseButton();
                searchView.updateSubmitArea();
                // Only a real change of query text, with a query listener set, is saved and
                // broadcast.
                if (searchView.mOnQueryChangeListener != null && !TextUtils.equals(s, searchView.mOldQueryText)) {
                    // Persist the search filter and notify listeners that it changed
                    String query = s.toString();
                    SharedPreferences prefs = AppSettings.prefs;
                    if (prefs != null) {
                        SharedPreferences.Editor editor = prefs.edit();
                        // Stored under "filter_search_key" so the filter survives; skipped when no
                        // preferences are set.
                        editor.putString("filter_search_key", query);
                        editor.apply();
                    }
                    NotificationCenter center = NotificationCenter.getInstance();
                    NotificationType type = NotificationType.FILTER_NOTIFICATION;
                    ((ql.b_2) center.bus).c(type);
                }
                // The old text is updated every time so the next call compares against the latest
                // query.
                searchView.mOldQueryText = s.toString();
                break;
            }
        }
    }
}
