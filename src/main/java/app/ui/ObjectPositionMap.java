/*
 * Map describing an object's position, holding a "type" entry and four TaskMap entries. Each
 * TaskMap is built from this map and the code 1, 3, 5 or 7. The fields hold the raw values given
 * to the constructor.
 */
package app.ui;

import android.graphics.Rect;

import java.util.HashMap;

public final class ObjectPositionMap extends HashMap {

    public final float localX;
    public final Number scale;
    public final float localY;

    public final Rect bounds;

    public final float globalX;
    public final float globalY;
    public final Number parentWidth;
    public final Number parentHeight;

    public ObjectPositionMap(String _type, float pX, Number pY, float pW, Rect b, float gX, float gY, Number gW, Number gH) {
        // Parameters are assigned by position, not by name: pY goes to scale and pW goes to
        // localY.
        localX = pX; scale = pY; localY = pW; bounds = b; globalX = gX; globalY = gY; parentWidth = gW; parentHeight = gH;
        put("type", _type);
        put("parentOffset", new TaskMap(this, 1));
        put("parentRatio", new TaskMap(this, 3));
        put("globalOffset", new TaskMap(this, 5));
        put("globalRatio", new TaskMap(this, 7));
    }
}
