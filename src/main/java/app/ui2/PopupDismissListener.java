package app.ui2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuPopupHelper;

/**
 * Kind 0 treats target as a FrameLayout and hides it; any other kind treats it as a MenuPopupHelper
 * and dismisses it.
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final int kind;
    public final Object target;

    public PopupDismissListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss() {
        switch(this.kind) {
            case 0:
                View view = (FrameLayout)this.target;
                if(view != null) {
                    // 8 is View.GONE.
                    view.setVisibility(8);
                }
                return;
            default:
                ((MenuPopupHelper)this.target).dismiss();
        }
    }
}
