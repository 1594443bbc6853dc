/*
 * Converts HTML with Html.fromHtml in legacy mode and returns a mutable builder, so callers can
 * still add or change spans.
 */
package render;

import android.text.Html;
import android.text.SpannableStringBuilder;

/** Turns the HTML of rich text into styled text (standard HTML tags; other attributes are ignored). */
public class Context2 {
    public static SpannableStringBuilder parse(String html) {
        return new SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }
}
