/*
 * Builds an eglChooseConfig attribute list from the sizes given and the surface's client version
 * and returns the first match; FrameSurface's GL thread calls it once, when it first sets up EGL.
 */
package app.gl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;

/**
 * Picks the EGL configuration of a frame surface: red, green, blue and alpha of the given size
 * (alpha so the surface can be transparent) and the given depth buffer.
 */
public class EglConfigChooser {
    public final FrameSurface surface;
    public final int colorBits;
    public final int depthBits;

    public EglConfigChooser(FrameSurface surface, int colorBits, int depthBits) {
        this.surface = surface;
        this.colorBits = colorBits;
        this.depthBits = depthBits;
    }

    /** The first matching configuration, or null when the display has none. */
    public EGLConfig chooseConfig(EGLDisplay display) {
        // Client version 3 or above asks for configs that can render ES 3, anything lower for ES
        // 2; this has to agree with the context version FrameSurface requests.
        int renderable = surface.clientVersion >= 3 ? 0x40 /* EGL_OPENGL_ES3_BIT_KHR */ : EGL14.EGL_OPENGL_ES2_BIT;
        // Key-value pairs ended by EGL_NONE; every color channel, alpha included, gets the same
        // colorBits, e.g. 8 for a 32-bit RGBA surface.
        int[] attributes = {
                EGL14.EGL_RED_SIZE, colorBits,
                EGL14.EGL_GREEN_SIZE, colorBits,
                EGL14.EGL_BLUE_SIZE, colorBits,
                EGL14.EGL_ALPHA_SIZE, colorBits,
                EGL14.EGL_DEPTH_SIZE, depthBits,
                EGL14.EGL_RENDERABLE_TYPE, renderable,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Only one slot is asked for; a failed call and zero matches both give null.
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            return null;
        }
        return configs[0];
    }
}
