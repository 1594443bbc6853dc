/*
 * Reports the quirk when the brand matches ignoring case and the model is one of four listed model
 * codes.
 */
package androidx.camera.core.internal.compat.quirk;

import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** Devices that write JPEG metadata segments the decoders cannot read, so they must be dropped. */
public class IncorrectJpegMetadataQuirk {

    public static final Set<String> MODELS = new HashSet<>(Arrays.asList("SM-A520F", "SM-A520L", "SM-A520K", "SM-A520S"));

    public static boolean load() {
        // Upper-casing with Locale.US lets a lower-case model string match without locale-specific
        // case rules.
        return "Samsung".equalsIgnoreCase(Build.BRAND) && MODELS.contains(Build.MODEL.toUpperCase(Locale.US));
    }
}
