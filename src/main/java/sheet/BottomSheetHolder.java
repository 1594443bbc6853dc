/*
 * Coalesces settle requests: continueTo records the target and posts step once. Later calls only
 * update targetState.
 */
package sheet;

import android.view.View;

// Settles a sheet toward its target state: each step is posted again on the sheet view while
// the behavior's drag helper is still moving it.
public class BottomSheetHolder {
    public final View view;
    public final Object behavior;
    public final Runnable step;
    public int targetState;
    public boolean settling;

    public BottomSheetHolder(View view, Object behavior, Runnable step) {
        this.view = view;
        this.behavior = behavior;
        this.step = step;
    }

    // Posts the next settle step toward the state, unless one is already pending.
    public void continueTo(int state) {
        targetState = state;
        if (!settling) {
            // Set before posting, so a second call in the same frame posts no second step. It
            // stays true until something clears it, and until then no new step is posted.
            settling = true;
            view.postOnAnimation(step);
        }
    }
}
