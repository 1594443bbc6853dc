/*
 * Adds to Paint only a fixed kind value; all drawing behavior comes from Paint with the flags
 * passed on.
 */
package app.graphics;

import android.graphics.Paint;

// Paint of a view's shadow (kind 1) or background (kind 2), made with the given Paint flags.
public class SmoothPaint extends Paint {

    public final int kind;

    public SmoothPaint(int flags, int kind) {
        super(flags);
        this.kind = kind;
    }
}
