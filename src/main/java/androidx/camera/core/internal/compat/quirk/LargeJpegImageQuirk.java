/*
 * Matches the device against two model sets. Set a counts only together with the brand check,
 * while OTHER_MODELS counts for any brand. Both compare the model upper-cased with Locale.US, so a
 * model reported in any case matches, and locale rules such as the Turkish dotless i do not
 * interfere.
 */
package androidx.camera.core.internal.compat.quirk;

import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** Devices whose JPEG images carry padding after the end-of-image marker, making them too large. */
public class LargeJpegImageQuirk {

    /** Samsung models (upper case) with the problem. */
    public static final Set<String> a = new HashSet<>(Arrays.asList(
            "SM-A520F", "SM-A520L", "SM-A520K", "SM-A520S", "SM-A720F", "SM-A720S",
            "SM-G930F", "SM-G930K", "SM-G930L", "SM-G930S", "SM-G935F", "SM-G935K"));

    /** Models of other brands (upper case) with the problem. */
    public static final Set<String> OTHER_MODELS = new HashSet<>(Arrays.asList("VIVO 1805", "VIVO 1806"));

    /** Whether the device is one of the other brands' models with the problem. */
    public static boolean b() {
        return OTHER_MODELS.contains(Build.MODEL.toUpperCase(Locale.US));
    }

    /** Whether the quirk applies to this device. */
    public static boolean load() {
        // && binds tighter than ||, so b() alone is enough, and the brand check limits only set a.
        return "Samsung".equalsIgnoreCase(Build.BRAND) && a.contains(Build.MODEL.toUpperCase(Locale.US)) || b();
    }
}
