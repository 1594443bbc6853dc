/*
 * Layout parameters for a map view's children that add an alignment value and a map position; each
 * constructor only forwards to the ViewGroup.LayoutParams one.
 */
package zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import geo.Point3D;

public final class MapLayoutParams extends ViewGroup.LayoutParams {
    public int alignment;
    public Point3D mapPoint;

    public MapLayoutParams(int width, int height) {
        super(width, height);
    }

    public MapLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public MapLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
