/*
 * Lists the theme colors: ThemeColors.update looks up each key in the channel's color map, and
 * getColor falls back to defaultColor when the channel sets no color.
 */
package theme;

// Colors of the app theme, each with its channel appearance key and its default value.
public enum ColorTheme {
    PRIMARY("PandaAppearanceColorDefault", 0xFF000000),
    SECONDARY("PandaAppearanceColorIcon", 0xFF000000),
    ACCENT("PandaAppearanceColorButtonUpdate", 0xFF2196F3);

    // Key of the color in the channel's appearance colors.
    public final String key;

    public final int defaultColor;

    ColorTheme(String key, int defaultColor) {
        this.key = key;
        this.defaultColor = defaultColor;
    }
}
