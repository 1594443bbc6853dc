/*
 * A StackSelectorView whose touch handler still runs the superclass logic but reports every touch
 * as consumed while ready is true.
 */
package app.ui;

import android.content.Context;
import android.view.MotionEvent;

final public class ConsumingView extends StackSelectorView {

    @Override
    final public boolean onTouchEvent(final MotionEvent event) {
        final boolean retValue = super.onTouchEvent(event);
        return this.ready ? true : retValue;
    }

    public ConsumingView(final Context context) {
        super(context);
    }
}
