/*
 * Single-method callback that adds spans to a builder, given the rendering context.
 */
package textstyle;

import android.text.SpannableStringBuilder;

import render.Context2;

public interface SpanApplier {
    void apply(Context2 context, SpannableStringBuilder spannableStringBuilder);
}
