/*
 * Adds gravity and a behavior slot to margin layout params; they start at zero and null.
 */
package app.layout;

import android.view.ViewGroup;

/** Layout params of a child of a coordinating layout: its gravity and its behavior, if any. */
public class ChildLayoutParams extends ViewGroup.MarginLayoutParams {
    public int gravity;
    public Object behavior;

    public ChildLayoutParams(int width, int height) {
        super(width, height);
    }
}
