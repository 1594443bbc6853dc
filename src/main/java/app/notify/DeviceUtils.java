package app.notify;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Point;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.WindowInsets;

/**
 * What the SDK knows of the device: screen size in pixels, density, orientation, safe-area
 * insets (set by the viewer's setup) and the graphics features.
 */
public class DeviceUtils {
    public static float density = 1.0F;
    public static float screenDensity = 1.0F;
    public static int screenWidth;
    public static int screenHeight;
    // Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2).
    public static int orientation = 1;
    // Safe-area insets, in pixels after loadSafeInsets, in dp after updateSafeArea.
    public static int safeTop;
    public static int safeBottom;
    public static int safeSide;
    public static int flags;
    static int maxTextureSize;

    public static boolean isTablet() {
        return PscHelper.getApplication().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isHighEndDevice() {
        ActivityManager manager = (ActivityManager) PscHelper.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        return Runtime.getRuntime().availableProcessors() >= 4 && manager != null && !manager.isLowRamDevice();
    }

    static int glEsVersion() {
        ActivityManager manager = (ActivityManager) PscHelper.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = manager != null ? manager.getDeviceConfigurationInfo() : null;
        return info != null ? info.reqGlEsVersion : 0;
    }

    public static boolean supportsOpenGLES3() {
        return glEsVersion() >= 0x30000;
    }

    /** ETC1 textures are part of OpenGL ES 2.0. */
    public static boolean supportsEtc() {
        return glEsVersion() >= 0x20000;
    }

    /** GL_MAX_TEXTURE_SIZE read once from a throwaway EGL context; 2048 (the ES 2.0 minimum) when that fails. */
    public static int getMaxTextureSize() {
        if (maxTextureSize == 0) {
            int size = 0;
            try {
                EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
                int[] version = new int[2];
                EGL14.eglInitialize(display, version, 0, version, 1);
                EGLConfig[] configs = new EGLConfig[1];
                int[] count = new int[1];
                EGL14.eglChooseConfig(display, new int[]{EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE}, 0, configs, 0, 1, count, 0);
                EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
                EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0], new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
                EGL14.eglMakeCurrent(display, surface, surface, context);
                int[] value = new int[1];
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, value, 0);
                size = value[0];
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface(display, surface);
                EGL14.eglDestroyContext(display, context);
                EGL14.eglTerminate(display);
            } catch (Throwable e) {
                size = 0;
            }
            maxTextureSize = size > 0 ? size : 2048;
        }
        return maxTextureSize;
    }

    /** Reads the window's stable insets (status bar, navigation bar, cutout sides) in pixels. */
    public static void loadSafeInsets(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        safeTop = insets.getStableInsetTop();
        safeBottom = insets.getStableInsetBottom();
        safeSide = Math.max(insets.getStableInsetLeft(), insets.getStableInsetRight());
    }

    public static void updateScreenSize() {
        screenDensity = density;
    }

    public static void updateOrientation() {
        orientation = screenWidth > screenHeight ? 2 : 1;
    }

    /** Converts the safe-area insets from pixels to dp. */
    public static void updateSafeArea() {
        safeTop = Math.round(safeTop / density);
        safeBottom = Math.round(safeBottom / density);
        safeSide = Math.round(safeSide / density);
    }

    /**
     * Size in dp that a publication has for the given orientation; display mode 0 is full screen,
     * other modes keep the system bars, so the safe area is taken off.
     */
    public static Point getScreenSize(int displayMode, boolean isPortrait) {
        int shortSide = Math.round(Math.min(screenWidth, screenHeight) / density);
        int longSide = Math.round(Math.max(screenWidth, screenHeight) / density);
        Point size = isPortrait ? new Point(shortSide, longSide) : new Point(longSide, shortSide);
        if (displayMode != 0) {
            size.x -= 2 * safeSide;
            size.y -= safeTop + safeBottom;
        }
        return size;
    }

    public static Point getViewportSize(int displayMode, boolean isLandscape) {
        return getScreenSize(displayMode, !isLandscape);
    }
}
