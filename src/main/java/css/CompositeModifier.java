/*
 * Sets an optional border color, width and transform on a style, in that order, skipping each
 * field that is null; the context is unused.
 */
package css;

public final class CompositeModifier implements Modifier {
    public final Integer index;
    public final styling.Transform extra;
    public final events.EventDispatcher value;

    /**
     * The arguments come in a different order from the fields: number, then dispatcher, then
     * transform.
     */
    public CompositeModifier(Integer num, events.EventDispatcher dispatcher, styling.Transform transform) {
        this.index = num;
        this.value = dispatcher;
        this.extra = transform;
    }

    @Override
    public final styling.Style apply(styling.Style style, rendering.Context2 context) {
        Integer num = this.index;
        if (num != null) {
            style = style.withBorderColor(num);
        }
        events.EventDispatcher dispatcher = this.value;
        if (dispatcher != null) {
            style = style.withWidth(dispatcher);
        }
        styling.Transform transform = this.extra;
        return transform != null ? style.withTransform(transform) : style;
    }
}
