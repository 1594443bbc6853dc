package listeners;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener that DispatchRunnable (kind 7) gives each animation controller it starts,
 * with itself as target. What kind 1 does when an animation ends is not in this fragment, so the
 * listener keeps the adapter's defaults.
 */
public class ListenerAdapter extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public ListenerAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
