/*
 * A plain View with one extra public slot, pendingState; its drawableStateChanged override only
 * calls the View version but is declared public so other classes can call it.
 */
package app.runtime;

import android.content.Context;
import android.view.View;

/** A view whose drawable state is refreshed after a state change it waited for (pendingState). */
public class StateView extends View {
    public Object pendingState;

    public StateView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
