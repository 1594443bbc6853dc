package app.ui;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import java.util.HashMap;

/**
 * One listener class covering two focus cases picked by kind: 0 for a TextInputTask, anything else
 * for a SearchView.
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
            default: {
                SearchView owner = (SearchView) target;
                // Forwards focus changes to the SearchView's own query-focus listener when one is
                // set.
                View.OnFocusChangeListener realListener = owner.mOnQueryTextFocusChangeListener;
                if (realListener != null) {
                    realListener.onFocusChange(owner, hasFocus);
                }
                return;
            }
        }
    }
}
