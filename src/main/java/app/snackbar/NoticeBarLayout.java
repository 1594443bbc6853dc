/*
 * A plain FrameLayout with no behaviour of its own, giving notice bars a distinct view type to add
 * to and remove from the parent.
 */
package app.snackbar;

import android.content.Context;
import android.widget.FrameLayout;

// The view of a notice bar; its first child is the content (message and action).
public class NoticeBarLayout extends FrameLayout {
    public NoticeBarLayout(Context context) {
        super(context);
    }
}
