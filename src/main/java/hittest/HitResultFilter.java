/*
 * Scans AR hit results in list order and returns the first whose trackable passes the filter sets.
 * Planes are checked by type and tracking state, points by orientation mode and tracking state,
 * and one states set serves both.
 */
package hittest;

import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.core.Point;
import com.google.ar.core.TrackingState;

import java.util.List;
import java.util.Set;

/**
 * Picks where a tap lands in the AR scene: the first hit on a tracked plane of an allowed type or
 * on a tracked point with an allowed orientation mode.
 */
public class HitResultFilter {

    public static HitResult firstValid(List<HitResult> hits, Set<Plane.Type> planeTypes, Set<TrackingState> states,
                                       Set<Point.OrientationMode> pointModes) {
        for (HitResult hit : hits) {
            Object trackable = hit.getTrackable();
            if (trackable instanceof Plane) {
                Plane plane = (Plane) trackable;
                if (planeTypes.contains(plane.getType()) && states.contains(plane.getTrackingState())) {
                    return hit;
                }
            } else if (trackable instanceof Point) {
                Point point = (Point) trackable;
                if (pointModes.contains(point.getOrientationMode()) && states.contains(point.getTrackingState())) {
                    return hit;
                }
            }
        }
        // No match, or an empty list, gives null; trackables that are neither planes nor points
        // are always skipped.
        return null;
    }
}
