/*
 * A map that holds the entries of a PointMap built from the given position and kind.
 */
package app.ui;

import java.util.HashMap;

/**
 * One point entry of an object position: the point of the given kind (see PointMap).
 */
public class TaskMap extends HashMap {

    public TaskMap(ObjectPositionMap position, int kind) {
        putAll(new PointMap(position, kind));
    }
}
