/*
 * Builds and shows one styled notice bar when run; SnackbarHelper.show runs it on the UI thread.
 * It dismisses the current bar, maps the requested duration, and colors and positions the bar by
 * notification type. It then adds an action button when needed and styles the text with a type
 * icon. Finally, it records the new bar as SnackbarHelper's current one. All inputs are fixed at
 * construction.
 */
package app.notify;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.appsflyer.R;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.dratazo.sdk.external.PSCHelper;

import app.layout.ChildLayoutParams;
import app.parcel2.DrawableUtils;
import app.snackbar.ActionClickListener;
import app.snackbar.NoticeBar;
import app.snackbar.NoticeBarLayout;

public final class ShowSnackbarTask implements Runnable {
    public final int duration;
    public final View view;
    public final PSCHelper.PSCNotificationType type;
    public final Activity activity;
    public final View.OnClickListener listener;
    public final String actionText;
    public final String message;

    public ShowSnackbarTask(int duration, View view, PSCHelper.PSCNotificationType type, Activity activity, View.OnClickListener listener, String actionText, String message) {
        this.duration = duration;
        this.view = view;
        this.type = type;
        this.activity = activity;
        this.listener = listener;
        this.actionText = actionText;
        this.message = message;
    }

    @Override
    public void run() {
        // Dismisses the bar this helper showed earlier, so it does not stay on screen behind the
        // new one.
        SnackbarHelper.dismissCurrent();

        int snackbarDuration;
        // Milliseconds fall into buckets: 0 or less is indefinite, up to 2000 is short and up to
        // 4000 is long. For example, 3000 gives LENGTH_LONG.
        if (this.duration <= 0) {
            snackbarDuration = BaseTransientBottomBar.LENGTH_INDEFINITE;
        } else if (this.duration <= 2000) {
            snackbarDuration = BaseTransientBottomBar.LENGTH_SHORT;
        } else if (this.duration <= 4000) {
            snackbarDuration = BaseTransientBottomBar.LENGTH_LONG;
        } else {
            // Longer durations are passed on as milliseconds
            snackbarDuration = this.duration;
        }

        // The text is empty here and is set on the text view further down.
        NoticeBar snackbar = NoticeBar.make(this.view, "", snackbarDuration);

        snackbar.behavior = new BaseTransientBottomBar.Behavior();

        NoticeBarLayout layout = snackbar.view;

        // Background color depends on the notification type
        GradientDrawable shape = new GradientDrawable();
        // Info, any other type and a null type keep this default.
        int bgColor = 0xFF1895FB; // COLOR_BLUE
        if (this.type == PSCHelper.PSCNotificationType.Success) {
            bgColor = Color.parseColor("#48c17b"); // COLOR_GREEN
        } else if (this.type == PSCHelper.PSCNotificationType.Warning) {
            bgColor = Color.parseColor("#f19251"); // COLOR_ORANGE
        } else if (this.type == PSCHelper.PSCNotificationType.Error) {
            bgColor = Color.parseColor("#f4635b"); // COLOR_RED
        }
        shape.setColor(bgColor);
        // 12 dp corners and 8 dp elevation are converted to pixels for this activity's display
        // density.
        shape.setCornerRadius(SnackbarHelper.dpToPx(this.activity, 12));
        layout.setBackground(shape);
        layout.setElevation(SnackbarHelper.dpToPx(this.activity, 8));

        // Only take the width the content needs
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        // Together with the centered gravity below, this keeps the bar from filling the parent's
        // width.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Margins (16 dp sides, 24 dp bottom) and gravity apply only when the params support them;
        // other param types keep their defaults.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            int margin = SnackbarHelper.dpToPx(this.activity, 16);
            int bottomMargin = SnackbarHelper.dpToPx(this.activity, 24);
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(margin, 0, margin, bottomMargin);
        }
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (layoutParams instanceof ChildLayoutParams) {
            ((ChildLayoutParams) layoutParams).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        // Setting the params again makes the changes above take effect.
        layout.setLayoutParams(layoutParams);

        // Add Action Button if any
        if (this.listener != null && this.actionText != null) {
            snackbar.setAction(this.actionText, new ActionClickListener(snackbar, this.listener, 1));
            // The cast requires the bar's first child to be a SnackbarContentLayout; anything else
            // throws ClassCastException.
            TextView actionView = ((SnackbarContentLayout) layout.getChildAt(0)).getActionView();
            actionView.setTextColor(Color.WHITE);
        } else if (this.listener != null || snackbarDuration == BaseTransientBottomBar.LENGTH_INDEFINITE) {
            // Without action text, clickable or indefinite notifications get an OK button
            snackbar.setAction("OK", new ActionClickListener(snackbar, this.listener, 2));
            TextView actionView = ((SnackbarContentLayout) layout.getChildAt(0)).getActionView();
            actionView.setTextColor(Color.WHITE);
        }

        // If no text view is found, the bar shows with no message, text styling or icon.
        TextView textView = layout.findViewById(R.id.snackbar_text);
        if (textView != null) {
            textView.setText(this.message);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            textView.setMaxLines(3);
            textView.setGravity(Gravity.CENTER_VERTICAL);

            int iconRes;
            // Uses the same type mapping as the background color, with the info icon as the
            // fallback.
            if (this.type == PSCHelper.PSCNotificationType.Success) {
                iconRes = com.beingenious.pandahub.R.drawable.psc_icon_success40dp;
            } else if (this.type == PSCHelper.PSCNotificationType.Warning) {
                iconRes = com.beingenious.pandahub.R.drawable.psc_icon_warning40dp;
            } else if (this.type == PSCHelper.PSCNotificationType.Error) {
                iconRes = com.beingenious.pandahub.R.drawable.psc_icon_error40dp;
            } else {
                iconRes = com.beingenious.pandahub.R.drawable.psc_icon_info40dp;
            }

            Drawable icon = this.activity.getDrawable(iconRes);

            if (icon != null) {
                // Ensure mutate so we don't color all instances
                Drawable tinted = DrawableUtils.wrap(icon.mutate());
                tinted.setTint(Color.WHITE);
                int size = SnackbarHelper.dpToPx(this.activity, 24);
                // setCompoundDrawables uses the drawable's bounds as they are, so a 24 dp square
                // must be set first or the icon has no size.
                tinted.setBounds(0, 0, size, size);
                textView.setCompoundDrawables(tinted, null, null, null);
                textView.setCompoundDrawablePadding(SnackbarHelper.dpToPx(this.activity, 12));
            }
        }

        // Stored before show so that the next dismissCurrent call can find this bar.
        SnackbarHelper.currentSnackbar = snackbar;
        snackbar.show();
    }
}
