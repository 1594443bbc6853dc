/*
 * Keeps the view it acts on, fixed at construction.
 */
package state;

import android.view.View;

// Turns a view on or off with a state.
public class StateToggle {

    public final View target;

    public StateToggle(View target) {
        this.target = target;
    }
}
