/*
 * Applies up to four optional dispatcher values to a style as its top, right, bottom and left, in
 * that order. Each null field is skipped, so only the sides that are set replace the incoming
 * style's values. The rendering context is accepted but never read.
 */
package css;

public final class ChainModifier implements Modifier {
    public final events.EventDispatcher first;
    public final events.EventDispatcher second;
    public final events.EventDispatcher third;
    public final events.EventDispatcher fourth;

    public ChainModifier(events.EventDispatcher dispatcher, events.EventDispatcher dispatcher2, events.EventDispatcher dispatcher3, events.EventDispatcher dispatcher4) {
        this.first = dispatcher;
        this.second = dispatcher2;
        this.third = dispatcher3;
        this.fourth = dispatcher4;
    }

    @Override
    public final styling.Style apply(styling.Style style, rendering.Context2 context) {
        events.EventDispatcher firstDispatcher = this.first;
        if (firstDispatcher != null) {
            style = style.withTop(firstDispatcher);
        }
        events.EventDispatcher secondDispatcher = this.second;
        if (secondDispatcher != null) {
            style = style.withRight(secondDispatcher);
        }
        events.EventDispatcher thirdDispatcher = this.third;
        if (thirdDispatcher != null) {
            style = style.withBottom(thirdDispatcher);
        }
        events.EventDispatcher fourthDispatcher = this.fourth;
        // The left side is handled inline: a null fourth field returns the style as built so far,
        // with its left unchanged.
        return fourthDispatcher != null ? style.withLeft(fourthDispatcher) : style;
    }
}
