/*
 * Works out once, at class initialization, which camera workarounds this device needs and exposes
 * them as a single Quirks set. load asks each quirk class whether it applies and creates an
 * instance only for those that do.
 */
package app.camera.quirks;

import androidx.camera.core.impl.Quirks;
import androidx.camera.core.internal.compat.quirk.ImageCaptureRotationOptionQuirk;
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk;

import java.util.ArrayList;

/** The quirks that apply to this device. */
public class DeviceQuirks {

    /**
     * Computed when the class is first initialized, so load runs once per process through this
     * field.
     */
    public static final Quirks QUIRKS = new Quirks(load());

    public static ArrayList<Object> load() {
        ArrayList<Object> quirks = new ArrayList<>();
        // The checks are independent: a device may get none, some or all three quirks, always in
        // this order.
        if (LargeJpegImageQuirk.load()) {
            quirks.add(new LargeJpegImageQuirk());
        }
        if (IncorrectJpegMetadataQuirk.load()) {
            quirks.add(new IncorrectJpegMetadataQuirk());
        }
        if (ImageCaptureRotationOptionQuirk.load()) {
            quirks.add(new ImageCaptureRotationOptionQuirk());
        }
        return quirks;
    }
}
