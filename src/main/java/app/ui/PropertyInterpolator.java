/*
 * Applies one animation frame by interpolating between a start value and an end value and pushing
 * the result to a view. Kind 0 blends background gradients and calls setBackground. Any other kind
 * blends a four-element corner radius list and calls setRadius. matches receives the animation
 * fraction, where 0 gives the start value and 1 gives the end value, and both kinds return true.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.animation.FloatPredicate;
import app.notify.PscHelper;

public final class PropertyInterpolator extends FloatPredicate {
    public final int kind;
    public final BaseMapView view;
    public final Object startValue;
    public final Object endValue;

    public PropertyInterpolator(BaseMapView view, Object startValue, Object endValue, int kind) {
        this.kind = kind;
        this.view = view;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public final boolean matches(float animatedFraction) {
        switch (this.kind) {
            case 0: {
                Map fromGradient = (Map)this.startValue;
                Map toGradient = (Map)this.endValue;
                HashMap result = new HashMap();

                // Linear is used only when both sides are linear, and radial only when both sides
                // are radial. Any other pairing, including one linear side and one radial side,
                // falls through to the solid branch.
                if (fromGradient != null && fromGradient.containsKey("linear") &&
                        toGradient != null && toGradient.containsKey("linear")) {
                    Map fromLinear = (Map) fromGradient.get("linear");
                    Map toLinear = (Map) toGradient.get("linear");
                    HashMap linear = new HashMap();
                    double fromAngle = ((Number) fromLinear.get("angle")).doubleValue();
                    // Each number follows start + (end - start) * fraction: an angle going from 0
                    // to 90 at fraction 0.5 gives 45.
                    linear.put("angle", (((Number) toLinear.get("angle")).doubleValue() - fromAngle) * animatedFraction + fromAngle);
                    linear.put("entries",
                            PscHelper.interpolateEntries((ArrayList) fromLinear.get("entries"), (ArrayList) toLinear.get("entries"), animatedFraction));
                    result.put("linear", linear);
                } else if (fromGradient != null && fromGradient.containsKey("radial") &&
                        toGradient != null && toGradient.containsKey("radial")) {
                    Map fromRadial = (Map) fromGradient.get("radial");
                    Map toRadial = (Map) toGradient.get("radial");
                    HashMap radial = new HashMap();
                    // The radial centre and size use the same blend per field, so startX going
                    // from 0.2 to 0.6 at fraction 0.25 gives 0.3.
                    double fromStartX = ((Number) fromRadial.get("startX")).doubleValue();
                    double toStartX = ((Number) toRadial.get("startX")).doubleValue();
                    double fraction = animatedFraction;
                    radial.put("startX", (toStartX - fromStartX) * fraction + fromStartX);
                    double fromStartY = ((Number) fromRadial.get("startY")).doubleValue();
                    radial.put("startY",
                            (((Number) toRadial.get("startY")).doubleValue() - fromStartY) * fraction + fromStartY);
                    double fromSize = ((Number) fromRadial.get("size")).doubleValue();
                    radial.put("size", (((Number) toRadial.get("size")).doubleValue() - fromSize) * fraction + fromSize);
                    radial.put("entries",
                            PscHelper.interpolateEntries((ArrayList) fromRadial.get("entries"), (ArrayList) toRadial.get("entries"), animatedFraction));
                    result.put("radial", radial);
                } else {
                    // A null gradient, or a side without a solid colour, uses
                    // PscHelper.defaultColor in its place.
                    Map from = fromGradient != null ? (Map)fromGradient.get("solid") : null;
                    Map to = toGradient != null ? (Map)toGradient.get("solid") : null;
                    HashMap solid = new HashMap();
                    solid.put("rgba",
                            PscHelper.interpolateColor(from != null ? (Map) from.get("rgba") : PscHelper.defaultColor(),
                                    to != null ? (Map) to.get("rgba") : PscHelper.defaultColor(), animatedFraction));
                    result.put("solid", solid);
                }

                view.setBackground(result);
            }
            return true;
            default: {
                // Both lists need at least four numbers. Each number is truncated with intValue
                // before blending, so 4.7 counts as 4, and each blended value is a float. For
                // example, going from [0,0,10,10] to [20,20,10,10] at 0.25 gives
                // [5.0,5.0,10.0,10.0].
                List r1 = (ArrayList) this.startValue;
                List r2 = (ArrayList) this.endValue;
                List result = Arrays.asList(
                        ((Number) r1.get(0)).intValue() + (((Number) r2.get(0)).intValue() - ((Number) r1.get(0)).intValue()) * animatedFraction,

                        ((Number) r1.get(1)).intValue() + (((Number) r2.get(1)).intValue() - ((Number) r1.get(1)).intValue()) * animatedFraction,

                        ((Number) r1.get(2)).intValue() + (((Number) r2.get(2)).intValue() - ((Number) r1.get(2)).intValue()) * animatedFraction,

                        ((Number) r1.get(3)).intValue() + (((Number) r2.get(3)).intValue() - ((Number) r1.get(3)).intValue()) * animatedFraction
                );
                ArrayList ret = new ArrayList<>(result);
                view.setRadius(ret);
            }
            return true;
        }
    }

}
