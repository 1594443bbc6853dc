/*
 * Builds a map that describes a point taken from an ObjectPositionMap. It holds a type string and
 * a nested PointMap with x and y. The int argument picks which coordinates and which divisor are
 * used.
 */
package app.ui;

import java.util.HashMap;

public final class PointMap extends HashMap
{

    public PointMap(ObjectPositionMap objectpositionmap, int i)
    {
        // Case 5 divides global coordinates by scale, and the default case does the same with
        // local ones; both are tagged Point. Case 7 divides global coordinates by the parent size,
        // and case 3 divides local ones by the bounds size; both are tagged NormPoint. For
        // example, case 7 with globalX 50 and parentWidth 200 gives x 0.25.
        switch (i)
        {
        default:
        {
            put("type", "Point");
            PointMap value = new PointMap();
            value.put("x", Float.valueOf(objectpositionmap.localX / objectpositionmap.scale.floatValue()));
            value.put("y", Float.valueOf(objectpositionmap.localY / objectpositionmap.scale.floatValue()));
            put("value", value);
            return;
        }

        case 5:
        {
            put("type", "Point");
            PointMap value = new PointMap();
            value.put("x", Float.valueOf(objectpositionmap.globalX / objectpositionmap.scale.floatValue()));
            value.put("y", Float.valueOf(objectpositionmap.globalY / objectpositionmap.scale.floatValue()));
            put("value", value);
            return;
        }

        case 7:
        {
            put("type", "NormPoint");
            PointMap value = new PointMap();
            value.put("x", Float.valueOf(objectpositionmap.globalX / objectpositionmap.parentWidth.floatValue()));
            value.put("y", Float.valueOf(objectpositionmap.globalY / objectpositionmap.parentHeight.floatValue()));
            put("value", value);
            return;
        }

        case 3:
        {
            put("type", "NormPoint");
            PointMap value = new PointMap();
            value.put("x", Float.valueOf(objectpositionmap.localX / objectpositionmap.bounds.width()));
            value.put("y", Float.valueOf(objectpositionmap.localY / objectpositionmap.bounds.height()));
            put("value", value);
            return;
        }
        }
    }

    public PointMap()
    {
    }
}
