package app.ui;

import android.os.AsyncTask;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.Map;

/**
 * Builds text content off the UI thread, then hands the result to the owner on the UI thread.
 */
public final class TextLoadTask extends AsyncTask {
    public final RichTextView owner;

    /** The source that the task builds. */
    public Map built;

    public TextLoadTask(RichTextView owner) {
        this.owner = owner;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Map buffer = (Map) params[0];
        built = buffer;
        return owner.buildContent(buffer);
    }

    @Override
    public final void onPostExecute(Object result) {
        ArrayList arrayList = (ArrayList) result;
        // If content or a newer source was set while this task ran, the stale result is dropped.
        if (built != owner.source || owner.spannedText != null || owner.htmlContent != null) {
            return;
        }
        // The result list holds the spanned text at 0 and the HTML at 1.
        owner.spannedText = (SpannableStringBuilder) arrayList.get(0);

        owner.htmlContent = (String) arrayList.get(1);

        owner.updateViews();
        owner.updateText();
    }
}
