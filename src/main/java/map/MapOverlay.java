/*
 * Plain state holder for one map overlay whose fields callers set directly; cachedBitmap is
 * static, so all overlays share one cached bitmap.
 */
package map;

import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * Overlay drawn over the map: whether it is shown, the selected and the hovered item (0 for
 * none), its paint, and the bitmap it was last drawn into (shared, null when it must be redrawn).
 */
public class MapOverlay {
    public static Bitmap cachedBitmap;

    public boolean enabled = true;
    public int selection;
    public int hoverIndex;
    public final Paint paint = new Paint();
}
