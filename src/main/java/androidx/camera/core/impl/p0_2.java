/*
 * Defines only the rotation option key, typed Integer, for capture requests.
 */
package androidx.camera.core.impl;

/** The options of a capture request: the JPEG rotation (i, degrees). */
public class p0_2 {

    public static final c_2 i = c_2.a("camerax.core.captureConfig.rotation", Integer.class);
}
