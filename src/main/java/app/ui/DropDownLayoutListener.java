/*
 * Layout-change listener whose behavior is picked by kind. Kind 0 posts a DelayedTask onto a
 * RichTextView. Any kind other than 0 or 1 treats the container as a SearchView and, after each
 * layout pass, refits its suggestion drop-down to the anchor view.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import com.appsflyer.R;

import app.support.DelayedTask;
import app.runtime.RuntimeFlags;

public final class DropDownLayoutListener implements View.OnLayoutChangeListener {

    public final int kind;
    public final Object container;

    public DropDownLayoutListener(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.container = target;
    }

    @Override
    public final void onLayoutChange(
            final View v, final int left, final int top, final int right, final int bottom,
            final int oldLeft, final int oldTop, final int oldRight, final int oldBottom
    ) {
        switch (kind) {
        case 0:
            ((RichTextView) container).post(new DelayedTask(this, 17));
            break;
        case 1:
            throw null;
        default:
            final SearchView searchView = (SearchView) container;
            final AutoCompleteTextView autoCompleteTextView = searchView.findViewById(R.id.search_src_text);
            // The drop-down's anchor is looked up by the id the text field reports, so the sizing
            // follows whichever view it is anchored to.
            final View searchPlate = searchView.findViewById(autoCompleteTextView.getDropDownAnchor());
            final int searchPlateWidth = searchPlate.getWidth();
            // Sizing waits until the anchor has been laid out wider than one pixel, so a
            // zero-width pass never shrinks the drop-down.
            if (searchPlateWidth > 1) {
                final Resources res = searchView.getContext().getResources();
                final int anchorPadding = searchView.findViewById(R.id.search_plate).getPaddingLeft();
                final Rect dropDownPadding = new Rect();
                final boolean runtimeFlag = RuntimeFlags.enabled;
                final boolean isLayoutRtl = searchView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                // Extra room for the icon column when icons are shown in the drop-down.
                final int offset;
                // When the SearchView is iconified by default, offset is the icon column width
                // plus the item text's left padding. This widens the list and, in left-to-right
                // layouts, shifts it left by that amount.
                if (searchView.isIconfiedByDefault()) {
                    final int iconWidth =
                        res.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width);
                    final int textPaddingLeft =
                        res.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left);
                    offset = iconWidth + textPaddingLeft;
                } else {
                    offset = 0;
                }
                AutoCompleteTextView textView = autoCompleteTextView;
                textView.getDropDownBackground().getPadding(dropDownPadding);
                if (isLayoutRtl) {
                  textView.setDropDownHorizontalOffset(-dropDownPadding.left);
                } else {
                  // Left-to-right example: plate padding 8, background left padding 4 and offset
                  // 48 give a horizontal offset of 8 - (4 + 48) = -44. In right-to-left layouts
                  // only the background's left padding is subtracted.
                  textView.setDropDownHorizontalOffset(anchorPadding - (dropDownPadding.left + offset));
                }
                // With anchor width 300, background padding 4 and 4, offset 48 and plate padding
                // 8, the width is 300 + 4 + 4 + 48 - 8 = 348.
                textView.setDropDownWidth(
                    searchPlate.getWidth() + dropDownPadding.left + dropDownPadding.right + offset - anchorPadding
                );
            }
        }
    }
}
