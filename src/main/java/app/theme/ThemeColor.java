/*
 * Re-exposes the PRIMARY colour role as a constant of this class.
 */
package app.theme;

import theme.ColorTheme;

// Theme colors by role; the same roles as theme.ColorTheme.
public class ThemeColor {
    public static final ColorTheme PRIMARY = ColorTheme.PRIMARY;
}
