/*
 * FrameLayout subclass that adds nothing beyond the single-argument context constructor.
 */
package overlay;

import android.content.Context;
import android.widget.FrameLayout;

/** A view laid over an animation view while it loads. */
public class OverlayHolder extends FrameLayout {
    public OverlayHolder(Context context) {
        super(context);
    }
}
