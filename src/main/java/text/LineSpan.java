/*
 * Rescales a line's font metrics so that descent minus ascent equals the span's fixed height.
 */
package text;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/** Gives each line it covers an exact height in pixels, keeping the ascent/descent proportion. */
public class LineSpan implements LineHeightSpan {
    public final int height;

    public LineSpan(int height) {
        this.height = height;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        int original = fm.descent - fm.ascent;
        // A zero or negative original height leaves the metrics unchanged and avoids dividing by
        // zero.
        if (original <= 0) return;
        // Example: descent 10 and ascent -30 give 40; a height of 60 gives ratio 1.5, so descent
        // becomes 15 and ascent -45, and the line spans 60.
        float ratio = height * 1.0F / original;
        fm.descent = Math.round(fm.descent * ratio);
        fm.ascent = fm.descent - height;
    }
}
