/*
 * Holds a mutable crop Rect, which stays null until some code assigns it.
 */
package u0;

import android.graphics.Rect;

/** The viewport of a camera preview: the crop rectangle of the surface. */
public class ViewportHolder {
    public Rect b;
}
