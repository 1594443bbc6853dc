/*
 * True only for one brand and model pair, each compared ignoring case.
 */
package androidx.camera.core.internal.compat.quirk;

import android.os.Build;

/** Devices that ignore the JPEG rotation option of a capture request. */
public class ImageCaptureRotationOptionQuirk {

    public static boolean load() {
        return "HUAWEI".equalsIgnoreCase(Build.BRAND) && "MHA-L29".equalsIgnoreCase(Build.MODEL);
    }
}
