/*
 * Holds the app's primary, secondary and accent colors in a lazily created singleton. The colors
 * are read once from PscHelper color resources and then served by enum key, with 0 returned for
 * any color that is not found.
 */
package app.theme;

import com.dratazo.sdk.external.PSCHelper.PSCAppearanceColor;

import java.util.HashMap;

import app.notify.PscHelper;

public final class ThemeColorCache
{
    public HashMap<PSCAppearanceColor, Integer> colors;

    public static ThemeColorCache instance;

    public static synchronized ThemeColorCache getInstance()
    {
        if (instance == null) {
            ThemeColorCache cache = new ThemeColorCache();
            // The map is filled before the instance is published. This, together with the
            // synchronized method, means callers never see an instance without colors.
            cache.loadColors();
            instance = cache;
        }
        return instance;
    }

    public int colorFor(PSCAppearanceColor color) {
        Integer value;

        if (colors != null) {
            value = colors.get(color);
        } else {
            value = null;
        }

        // A missing key or an unloaded map yields 0 instead of an unboxing NullPointerException.
        if (value == null) {
            value = 0;
        }
        return value;
    }

    public void loadColors() {
        HashMap<PSCAppearanceColor, Integer> result;

        result = new HashMap<PSCAppearanceColor, Integer>();
        result.put(PSCAppearanceColor.PRIMARY, PscHelper.getColorResource("colorPrimary"));
        result.put(PSCAppearanceColor.SECONDARY, PscHelper.getColorResource("colorSecondary"));
        result.put(PSCAppearanceColor.ACCENT, PscHelper.getColorResource("colorAccent"));

        this.colors = result;
    }
}
