/*
 * Fills the static fields once, when the class is first loaded. The screen size comes from the
 * system display metrics, and the bar sizes come from the android package's dimension resources.
 * Because the fields are read only in the static block, they are never updated afterwards.
 */
package utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Sizes of the device screen and of the system bars, in pixels, read once from the system. */
public class ScreenInfo {

    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;
    public static int navigationBarHeight;
    public static int navigationBarWidth;

    static {
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        statusBarHeight = dimension(resources, "status_bar_height");
        navigationBarHeight = dimension(resources, "navigation_bar_height");
        navigationBarWidth = dimension(resources, "navigation_bar_width");
    }

    /** A dimension of the android system resources, 0 when it does not exist. */
    private static int dimension(Resources resources, String name) {
        // getIdentifier returns 0 when the android package has no dimen of that name, and the
        // check below then yields 0 pixels instead of looking it up.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
