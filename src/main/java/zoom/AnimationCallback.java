/*
 * Besides acting as a marker, offers two static pass-throughs to EdgeEffect's getDistance and
 * onPullDistance, which the platform provides from API 31 only.
 */
package zoom;

import android.widget.EdgeEffect;

/**
 * Marker for an object that an animation state can hold as its action; also the API 31 edge
 * effect calls (distance and pull by distance).
 */
public interface AnimationCallback {
    static float getDistance(EdgeEffect edgeEffect) {
        return edgeEffect.getDistance();
    }

    static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        return edgeEffect.onPullDistance(deltaDistance, displacement);
    }
}
