/*
 * Looks the color up with the context's theme, so theme-dependent color resources resolve for that
 * theme.
 */
package colors;

import android.content.Context;

// Resolves color resources to color values.
public class ColorResolver {
    public static int resolveColor(Context context, int colorRes) {
        return context.getResources().getColor(colorRes, context.getTheme());
    }
}
