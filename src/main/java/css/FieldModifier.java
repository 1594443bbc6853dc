/*
 * Writes one dispatcher value into the style slot chosen by op and returns the resulting style.
 * Ops 3 and 5 build a new style directly, copying every other slot from the input.
 */
package css;

public final class FieldModifier implements Modifier {
    public final int op;
    public final events.EventDispatcher value;

    /**
     * The dispatcher comes first and the op id second, the reverse of the field order.
     */
    public FieldModifier(events.EventDispatcher dispatcher, int opId) {
        this.op = opId;
        this.value = dispatcher;
    }

    @Override
    public final styling.Style apply(styling.Style style, rendering.Context2 context) {
        switch (this.op) {
            case 0:
                return style.withRight(this.value);
            case 1:
                return style.withBottom(this.value);
            case 2:
                return style.withLeft(this.value);
            case 3:
                // Op 3 puts the value in the thirteenth constructor argument, the indent slot.
                return new styling.Style(style.resource, style.layout, style.width, style.font, style.border, style.color, style.backgroundColor, style.decoration, style.top, style.right, style.bottom, style.left, this.value, style.borderColor, style.transform, style.size, style.height, style.fontFamily);
            case 4:
                return style.withWidth(this.value);
            case 5:
                // Op 5 puts the value in the seventeenth argument, the height slot.
                return new styling.Style(style.resource, style.layout, style.width, style.font, style.border, style.color, style.backgroundColor, style.decoration, style.top, style.right, style.bottom, style.left, style.indent, style.borderColor, style.transform, style.size, this.value, style.fontFamily);
            case 6:
                return style.withSize(this.value);
            // Any op outside 0 to 6, negative ones included, sets top.
            default:
                return style.withTop(this.value);
        }
    }
}
