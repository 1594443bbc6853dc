/*
 * Creates the GestureDetector once in the constructor and keeps it in a final field typed Object,
 * so callers must cast it to use it.
 */
package x1;

import android.content.Context;
import android.view.GestureDetector;

/**
 * Holds the gesture detector of a view (b), built for the view's gesture listener.
 */
public class k_2 {

    public final Object b;

    public k_2(Context context, GestureDetector.OnGestureListener listener) {
        this.b = new GestureDetector(context, listener);
    }
}
