/*
 * Produces a style from an input style and a rendering context, as the modifiers here do by
 * replacing selected values.
 */
package css;

public interface Modifier {
	styling.Style apply(styling.Style style, rendering.Context2 context);
}
