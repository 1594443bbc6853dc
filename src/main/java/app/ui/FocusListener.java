package app.ui;

import android.view.View;

import java.util.HashMap;

/**
 * Focus listener of an input element's text field (kind 0, a TextInputTask). Its SearchView kind
 * is gone: it read the library SearchView's private listener, and the library's SearchView keeps
 * its own focus listener.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final Object target;
    public final int kind;

    public FocusListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0: {
                TextInputTask task = (TextInputTask) target;
                if (hasFocus) {
                    // The focus event carries the current text and validation state so scripts
                    // need not query them back.
                    HashMap params = new HashMap();
                    params.put("inputValue", task.owner.value);
                    params.put("validation", task.owner.getValidationState());
                    task.owner.triggerEvent("onFocused", params);
                }
                return;
            }
            default:
                return;
        }
    }
}
