/*
 * Maps each TextureType ordinal to a fixed case number (COLOR 1, NORMAL 2, DATA 3), so switches
 * still work if the enum's order changes; constants missing at run time are skipped and keep 0.
 */
package app.render2;

import com.google.android.filament.utils.TextureType;

/**
 * Ordinal lookup table used by switches over {@link TextureType}.
 */
public abstract class TextureTypeSwitchMap {

    public static final int[] $SwitchMap$com$google$android$filament$utils$TextureType;

    static {
        int[] map = new int[TextureType.values().length];
        try {
            map[TextureType.COLOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[TextureType.NORMAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[TextureType.DATA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$google$android$filament$utils$TextureType = map;
    }
}
