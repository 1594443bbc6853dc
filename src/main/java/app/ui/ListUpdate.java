package app.ui;

import java.util.ArrayList;

import app.animation.FloatPredicate;

/**
 * Per-frame step between two lists of numbers; kind 1 sets them as the view's corner radii.
 */
public class ListUpdate extends FloatPredicate {

    public final int kind;
    public final BaseMapView view;
    public final ArrayList from;
    public final ArrayList to;

    public ListUpdate(BaseMapView view, ArrayList from, ArrayList to, int kind) {
        this.kind = kind;
        this.view = view;
        this.from = from;
        this.to = to;
    }

    @Override
    public boolean matches(float progress) {
        // Each entry moves from its start to its end value; a missing start counts as 0.
        ArrayList<Number> values = new ArrayList<>();
        for (int i = 0; i < to.size(); i++) {
            float start = from != null && i < from.size() ? ((Number) from.get(i)).floatValue() : 0f;
            float end = ((Number) to.get(i)).floatValue();
            values.add(start + (end - start) * progress);
        }
        view.setRadius(values);
        return true;
    }
}
