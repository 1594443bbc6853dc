/*
 * Static helpers that set a view's visual properties from a state object or return its property
 * animator.
 */
package app.viewcompat;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

// View helpers: property animators of views, and the tags the app keeps per view.
public class ViewHelper {

    // Per view values kept by the app; weak so that views are not kept alive.
    public static final WeakHashMap viewTags = new WeakHashMap();

    // The property animator of the view.
    public static ViewPropertyAnimatorCompat animate(View view) {
        // Returns the animator that ViewCompat keeps for the view.
        return ViewCompat.animate(view);
    }

    // Sets the view's opacity, offset and scale to the state's values.
    public static void apply(View view, app.transitions.ViewState state) {
        // Only alpha, translation and scale are set; rotation and pivot are left as they are.
        view.setAlpha(state.alpha);
        view.setTranslationX(state.translationX);
        view.setTranslationY(state.translationY);
        view.setScaleX(state.scaleX);
        view.setScaleY(state.scaleY);
    }
}
