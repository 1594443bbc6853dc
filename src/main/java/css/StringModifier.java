/*
 * Applies a string to a style by op. Op 0 stores it in the last constructor argument, the font
 * family. Any other op resolves it through the context's resolver and sets the result as the
 * resource.
 */
package css;

public final class StringModifier implements Modifier {
    public final int op;
    public final String text;

    public StringModifier(String str, int opId) {
        this.op = opId;
        this.text = str;
    }

    @Override
    public final styling.Style apply(styling.Style style, rendering.Context2 context) {
        switch (this.op) {
            case 0:
                return new styling.Style(style.resource, style.layout, style.width, style.font, style.border, style.color, style.backgroundColor, style.decoration, style.top, style.right, style.bottom, style.left, style.indent, style.borderColor, style.transform, style.size, style.height, this.text);
            default:
                // This branch needs a non-null context whose resolver is a resources.Resolver, or
                // the dereference or the cast throws.
                return style.withResource(((resources.Resolver) context.resolver).resolve(this.text));
        }
    }
}
