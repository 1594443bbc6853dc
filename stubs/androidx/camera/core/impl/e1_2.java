// Stand-in for CameraX's ImageOutputConfig checks (camera-core is not served). Not the library.
package androidx.camera.core.impl;

/** Checks of the output settings of a use case configuration. */
public class e1_2 {

    public static final c_2 TARGET_ASPECT_RATIO = c_2.a("camerax.core.imageOutput.targetAspectRatio", Integer.class);
    public static final c_2 TARGET_RESOLUTION = c_2.a("camerax.core.imageOutput.targetResolution", android.util.Size.class);

    /** A target aspect ratio and a target resolution cannot both be set. */
    public static void e(y2_2 config) {
        if (config.a(TARGET_ASPECT_RATIO) && config.a(TARGET_RESOLUTION)) {
            throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
        }
    }
}
