/*
 * Keeps one process-wide theme, created lazily by the synchronized getInstance. update rebuilds
 * the color map and the navigation bar center entry from a channel, and getColor then returns the
 * channel's color or the enum default. The thumbnail radius is set to -1 in the constructor, and
 * update leaves it as it is.
 */
package theme;

import com.dratazo.sdk.external.PSCChannel;

import java.util.HashMap;

// The theme of the current channel: its appearance colors over the defaults, and dimensions.
public class ThemeColors {

    public static ThemeColors instance;

    // Colors set by the channel.
    public final HashMap<ColorTheme, Integer> colors = new HashMap<>();

    public final HashMap<ThemeDimension, Object> dimensions = new HashMap<>();

    public ThemeColors() {
        dimensions.put(ThemeDimension.THUMB_PROJECT_RADIUS, -1.0f);
    }

    public static synchronized ThemeColors getInstance() {
        if (instance == null) {
            instance = new ThemeColors();
        }
        return instance;
    }

    // The channel's color, or the default color.
    public int getColor(ColorTheme theme) {
        Integer color = colors.get(theme);
        return color != null ? color : theme.defaultColor;
    }

    // Takes the appearance colors and styles of the channel; what it does not set goes back to the
    // defaults.
    public void update(PSCChannel channel) {
        // Clearing first makes a color that the new channel leaves out fall back to its default
        // instead of keeping the previous channel's value.
        colors.clear();
        dimensions.remove(ThemeDimension.NAV_BAR_CENTER_VIEW);
        HashMap styles = channel != null ? channel.getStyles() : null;
        if (styles != null && styles.get("PandaAppearanceStyleNavBarCenterView") != null) {
            dimensions.put(ThemeDimension.NAV_BAR_CENTER_VIEW, styles.get("PandaAppearanceStyleNavBarCenterView"));
        }
        HashMap channelColors = channel != null ? channel.getColors() : null;
        if (channelColors == null) {
            return;
        }
        for (ColorTheme theme : ColorTheme.values()) {
            Object value = channelColors.get(theme.key);
            // Only Integer values are taken; a value of any other type, or null, leaves that color
            // at its default.
            if (value instanceof Integer) {
                colors.put(theme, (Integer) value);
            }
        }
    }
}
