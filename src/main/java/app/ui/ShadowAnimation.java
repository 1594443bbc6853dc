/*
 * Animation step that interpolates a list of shadow maps in place, each with x, y, blur, color,
 * alpha and spread, and reapplies the list to the target; with clip set it also writes a fixed
 * position and clip size on every step. Start values are read from fromBlurs and end values from
 * toShadows at the same index, while results are written into fromShadows, so earlier steps never
 * alter the start values.
 */
package app.ui;

import app.animation.FloatPredicate;

import java.util.ArrayList;
import java.util.Map;

public final class ShadowAnimation extends FloatPredicate {

    // view
    public final BaseMapView target;
    // clipping
    public final boolean clip;
    public final float clipX;
    public final float clipY;
    public final float clipWidth;
    public final float clipHeight;
    // animation
    public final ArrayList fromShadows;
    public final ArrayList fromBlurs;
    public final ArrayList toShadows;

    public ShadowAnimation(BaseMapView target, ArrayList fromShadows, ArrayList fromBlurs, ArrayList toShadows, boolean clip, float clipX, float clipY, float clipWidth, float clipHeight) {
        this.target = target;
        this.fromShadows = fromShadows;
        this.fromBlurs = fromBlurs;
        this.toShadows = toShadows;
        this.clip = clip;
        this.clipX = clipX;
        this.clipY = clipY;
        this.clipWidth = clipWidth;
        this.clipHeight = clipHeight;
    }

    @Override
    public final boolean matches(float fraction) {
        // The count comes from fromShadows only; a missing or null start or end entry at an index
        // counts as all zeros, and extra entries in the other lists are ignored.
        for (int index = 0; index < fromShadows.size(); ++index) {
            Map fromBlur = fromBlurs != null && index < fromBlurs.size() ? (Map)fromBlurs.get(index) : null;
            Map toShadow = toShadows != null && index < toShadows.size() ? (Map)toShadows.get(index) : null;

            Map fromShadow = (Map)fromShadows.get(index);

            // A present entry must hold a Number under each of the six keys, or the cast fails.
            int fromX = fromBlur != null ? ((Number)fromBlur.get("x")).intValue() : 0;
            int fromY = fromBlur != null ? ((Number)fromBlur.get("y")).intValue() : 0;
            int fromBlurR = fromBlur != null ? ((Number)fromBlur.get("blur")).intValue() : 0;
            int fromColor = fromBlur != null ? ((Number)fromBlur.get("color")).intValue() : 0;
            double fromAlpha = fromBlur != null ? ((Number)fromBlur.get("alpha")).doubleValue() : 0.0;
            int fromSpread = fromBlur != null ? ((Number)fromBlur.get("spread")).intValue() : 0;
            int toX = toShadow != null ? ((Number)toShadow.get("x")).intValue() : 0;
            int toY = toShadow != null ? ((Number)toShadow.get("y")).intValue() : 0;
            int toBlurR = toShadow != null ? ((Number)toShadow.get("blur")).intValue() : 0;
            int toColor = toShadow != null ? ((Number)toShadow.get("color")).intValue() : 0;
            double toAlpha = toShadow != null ? ((Number)toShadow.get("alpha")).doubleValue() : 0.0;
            int toSpread = toShadow != null ? ((Number)toShadow.get("spread")).intValue() : 0;
            // Int plus float arithmetic stores a Float, not an Integer: x from 0 to 10 at fraction
            // 0.25 becomes 2.5; alpha is stored as a Double.
            fromShadow.put("x", (toX - fromX) * fraction + fromX);
            fromShadow.put("y", (toY - fromY) * fraction + fromY);
            fromShadow.put("blur", (toBlurR - fromBlurR) * fraction + fromBlurR);
            // Only the color fraction is clamped to 0..1; the other values extrapolate when the
            // fraction overshoots.
            fromShadow.put("color", target.argbEvaluator.evaluate(Math.max(0.0f, Math.min(fraction, 1.0f)), fromColor, toColor));
            fromShadow.put("alpha", (toAlpha - fromAlpha) * fraction + fromAlpha);
            fromShadow.put("spread", (toSpread - fromSpread) * fraction + fromSpread);
        }

        // setShadow drops the cached shadow bitmaps, so the next draw rebuilds them.
        target.setShadow(fromShadows);
        if (clip) {
            target.setX(clipX);
            target.setY(clipY);
            target.setClipWidth(clipWidth);
            target.setClipHeight(clipHeight);
        }

        return true;
    }
}
