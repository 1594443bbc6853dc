package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.notify.Debouncer;

/**
 * Text watcher of an input element's text field (kind 0, a TextInputTask). Its SearchView kind is
 * gone: it worked on the library SearchView's private fields, and the library's SearchView keeps
 * its own text watcher.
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
                    deb.schedule(task.owner.validationTask);
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
