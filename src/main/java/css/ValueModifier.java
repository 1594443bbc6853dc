/*
 * Applies a typed value to a style by op. Ops 0 to 4 set the decoration, transform, layout, font
 * and border. Any other op builds a font size in em units from a Float. The value is cast to the
 * type its op expects, so a mismatched value and op throw ClassCastException only when apply runs.
 */
package css;

public final class ValueModifier implements Modifier {
    public final int op;
    public final Object value;

    public ValueModifier(Object obj, int opId) {
        this.op = opId;
        this.value = obj;
    }

    @Override
    public final styling.Style apply(styling.Style style, rendering.Context2 context) {
        switch (this.op) {
            case 0:
                return style.withDecoration((styling.Decoration) this.value);
            case 1:
                return style.withTransform((styling.Transform) this.value);
            case 2:
                return style.withLayout((styling.Layout2) this.value);
            case 3:
                    return style.withFont((styling.Font) this.value);
            case 4:
                    styling.Border border = (styling.Border) this.value;
                    // Op 4 rebuilds the style with the border in the fifth constructor argument,
                    // copying every other slot from the input.
                    return new styling.Style(style.resource, 
                        style.layout, 
                        style.width, 
                        style.font, 
                        border,
                        style.color, 
                        style.backgroundColor, 
                        style.decoration, 
                        style.top, 
                        style.right, 
                        style.bottom, 
                        style.left, 
                        style.indent, 
                        style.borderColor, 
                        style.transform, 
                        style.size, 
                        style.height,
                        style.fontFamily);
            default:
                // The default branch requires a Float. Calling floatValue unboxes it, so a null
                // value throws here rather than inside the style.
                Float f = (Float) this.value;
                f.floatValue();
                styling.Unit2 unit = styling.Unit2.EM;
                // A fresh dispatcher carries the number with the EM unit, so a value of 1.5f
                // becomes a size of 1.5 em.
                events.EventDispatcher dispatcher = new events.EventDispatcher(3, false);
                dispatcher.value = f;
                dispatcher.unit = unit;
                return style.withSize(dispatcher);
        }
    }
}
