/*
 * Sets one Integer style slot chosen by op: 0 sets the border color, 1 the color, and any other op
 * the background color.
 */
package css;

public final class IntegerModifier implements Modifier {
    public final int op;
    public final Integer value;

    public IntegerModifier(int opId, Integer num) {
        this.op = opId;
        this.value = num;
    }

    @Override
    public final styling.Style apply(styling.Style style, rendering.Context2 context) {
        switch (this.op) {
            case 0:
                return style.withBorderColor(this.value);
            case 1:
                // Op 1 places the value in the sixth constructor argument, the color slot, copying
                // every other field from the input style.
                return new styling.Style(style.resource, style.layout, style.width, style.font, style.border, this.value, style.backgroundColor, style.decoration, style.top, style.right, style.bottom, style.left, style.indent, style.borderColor, style.transform, style.size, style.height, style.fontFamily);
            default:
                // The value goes into the seventh argument, the background color, so op 2 and any
                // unknown op both land here.
                return new styling.Style(style.resource, style.layout, style.width, style.font, style.border, style.color, this.value, style.decoration, style.top, style.right, style.bottom, style.left, style.indent, style.borderColor, style.transform, style.size, style.height, style.fontFamily);
        }
    }
}
