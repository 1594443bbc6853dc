/*
 * Holds one ready-made span object with its start and end offsets and attaches it to a builder
 * when applied; the context argument is not used.
 */
package textstyle;

import android.text.SpannableStringBuilder;

import render.Context2;

public final class ObjectSpan implements SpanApplier {
    public final int start;
    public final Object span;
    public final int end;

    public ObjectSpan(int start, int end, Object span) {
        this.span = span;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void apply(Context2 context, SpannableStringBuilder builder) {
        // The flag value 33 is passed as a fixed constant for every span.
        builder.setSpan(this.span, this.start, this.end, 33);
    }
}
