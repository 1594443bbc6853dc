/*
 * Builds a concrete notice bar: make finds a host group at or above the given view, wraps the
 * library's content layout in a NoticeBarLayout and sets the message and duration. setAction then
 * fills and shows the action button, while showing and dismissing come from BaseNoticeBar.
 */
package app.snackbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.snackbar.SnackbarContentLayout;

// A notice bar with a message and an optional action button.
public class NoticeBar extends BaseNoticeBar {
    public final SnackbarContentLayout content;

    public NoticeBar(ViewGroup parent, NoticeBarLayout view, SnackbarContentLayout content) {
        super(parent, view);
        this.content = content;
    }

    // Builds a bar for the screen that holds the view: the nearest CoordinatorLayout, or else the
    // window's content frame.
    public static NoticeBar make(View view, CharSequence text, int duration) {
        // Throws when no CoordinatorLayout or FrameLayout is found at or above the view.
        ViewGroup parent = findParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        NoticeBarLayout layout = new NoticeBarLayout(parent.getContext());
        // The bar spans the parent's width, in the parent's own kind of layout params.
        layout.setLayoutParams(parent instanceof CoordinatorLayout
                ? new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The content layout is the Material library's bar layout, merged into the app's resources.
        int layoutId = parent.getResources().getIdentifier("design_layout_snackbar_include", "layout",
                parent.getContext().getPackageName());
        // Inflated against the new layout but not attached, so it gets matching layout params;
        // addView attaches it next. The layout must exist with a SnackbarContentLayout root, or
        // the inflate or the cast fails.
        SnackbarContentLayout content = (SnackbarContentLayout) LayoutInflater.from(parent.getContext())
                .inflate(layoutId, layout, false);
        layout.addView(content);
        NoticeBar bar = new NoticeBar(parent, layout, content);
        content.getMessageView().setText(text);
        // Only read when show runs, so it can still be changed before showing.
        bar.duration = duration;
        return bar;
    }

    static ViewGroup findParent(View view) {
        // Each FrameLayout met on the way up replaces this, so it ends as the highest FrameLayout
        // below the window.
        ViewGroup fallback = null;
        while (view != null) {
            // A CoordinatorLayout wins at once; e.g. a view inside a FrameLayout inside a
            // CoordinatorLayout returns the CoordinatorLayout.
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            }
            if (view instanceof FrameLayout) {
                // The window's content frame stops the walk and is returned at once.
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                }
                fallback = (ViewGroup) view;
            }
            Object parent = view.getParent();
            // The walk ends at a parent that is not a View, such as the view root, and returns the
            // fallback, null when no FrameLayout was passed.
            view = parent instanceof View ? (View) parent : null;
        }
        return fallback;
    }

    // Shows the action button with the text; a click runs the listener.
    public NoticeBar setAction(CharSequence text, View.OnClickListener listener) {
        Button action = content.getActionView();
        action.setText(text);
        action.setVisibility(View.VISIBLE);
        // The listener is set directly, so a click runs it without dismissing the bar unless an
        // ActionClickListener is passed.
        action.setOnClickListener(listener);
        return this;
    }
}
