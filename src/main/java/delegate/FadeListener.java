/*
 * Finishes the fade-out of an action mode view through the WindowDelegate held in host.secondary.
 * When the fade ends, it hides the view and either dismisses the popup or has the parent re-apply
 * insets. It then clears the animation so a later fade can start, and finally asks subDecor for
 * insets again.
 */
package delegate;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import app.analytics.service.TaskHost;

// End of the action mode view's fade-out (kind 2): hides the view, dismisses its popup (or asks
// the parent for new insets) and drops the finished animation.
public class FadeListener implements ViewPropertyAnimatorListener {

    public final TaskHost host;
    public final int kind;

    public FadeListener(TaskHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        // host.secondary must hold a WindowDelegate, or this cast throws ClassCastException.
        WindowDelegate windowDelegate = (WindowDelegate) host.secondary;
        windowDelegate.actionModeView.setVisibility(View.GONE);
        // Exactly one branch runs: the popup is dismissed, or, when there is none, a parent that
        // is a View is asked to re-apply insets.
        if (windowDelegate.actionModePopup != null) {
            windowDelegate.actionModePopup.dismiss();
        } else {
            ViewParent parent = windowDelegate.actionModeView.getParent();
            if (parent instanceof View) {
                ViewCompat.requestApplyInsets((View) parent);
            }
        }
        windowDelegate.fadeAnimation.setListener(null);
        windowDelegate.fadeAnimation = null;
        // subDecor is asked for insets last, after the action mode view is already gone.
        ViewCompat.requestApplyInsets(windowDelegate.subDecor);
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
