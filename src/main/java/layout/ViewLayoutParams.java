/*
 * Adds weight, gravity, aspect ratio, minimum and maximum sizes and wrapBefore to margin layout
 * parameters.
 */
package layout;

import android.view.ViewGroup;

/** Layout parameters of a flexible container: weights, gravity, aspect ratio and size bounds. */
public class ViewLayoutParams extends ViewGroup.MarginLayoutParams {

    public float weight;
    public float weightSum;
    public int gravity;
    public float aspectRatio;
    public int minWidth;
    public int minHeight;
    public int maxWidth;
    public int maxHeight;
    public boolean wrapBefore;

    public ViewLayoutParams(int width, int height) {
        // Only width and height are set here; every added field starts at 0 or false until a
        // caller sets it.
        super(width, height);
    }
}
