/*
 * Static view helpers. One bridges the platform insets callback to InsetsListener through
 * InsetsSnapshot, one turns on inter-word justification, and a pair searches a view tree depth
 * first for the overflow menu button by class name. viewMap is the same map object as
 * ViewCache.viewMap.
 */
package views;

import android.app.Activity;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.WeakHashMap;

import insets.InsetsListener;
import viewcompat.InsetsSnapshot;

/** View helpers. */
public class ViewUtils {
    public static final WeakHashMap viewMap = ViewCache.viewMap;

    /**
     * Gives the view's window insets to the listener as a snapshot of the system window insets;
     * the snapshot it returns is what the view's children get.
     */
    public static void setOnApplyWindowInsetsListener(View view, final InsetsListener listener) {
        // A null listener removes any installed callback, so the view falls back to its default
        // insets handling.
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                // Only the system window insets are copied into the snapshot; other kinds of
                // insets are not passed to the listener.
                InsetsSnapshot given = new InsetsSnapshot(x1.InsetsImpl.from(insets), insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                        insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                InsetsSnapshot left = listener.onApplyWindowInsets(v, given);
                // A null result consumes all system window insets, so the children see none.
                if (left == null) {
                    return insets.consumeSystemWindowInsets();
                }
                // Otherwise the four values of the returned snapshot replace the system window
                // insets passed on; for example, a snapshot with top 0 and the other sides as
                // given removes only the top inset.
                return insets.replaceSystemWindowInsets(left.left, left.top, left.right, left.bottom);
            }
        });
    }

    public static void applyJustification(TextView textView) {
        // setJustificationMode exists from API 26; inter-word mode stretches the spaces so lines
        // fill the width.
        textView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
    }

    /** The action bar's overflow ("more") button, looked for in the groups then in the window. */
    public static ImageView findOverflowButton(Activity activity, ViewGroup[] groups) {
        // Searches the groups in the given order, and the first match wins; the whole window is
        // searched only when no group has the button.
        for (ViewGroup group : groups) {
            ImageView found = findOverflow(group);
            if (found != null) return found;
        }
        View decor = activity.getWindow().getDecorView();
        // A decor view that is not a ViewGroup yields null.
        return decor instanceof ViewGroup ? findOverflow((ViewGroup) decor) : null;
    }

    static ImageView findOverflow(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Matches by a substring of the class name, so any ImageView whose class name contains
            // that text qualifies; children are checked in order.
            if (child instanceof ImageView && child.getClass().getName().contains("OverflowMenuButton")) {
                return (ImageView) child;
            }
            // Descends into a group before looking at its later siblings, so the search is depth
            // first.
            if (child instanceof ViewGroup) {
                ImageView found = findOverflow((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }
}
