/*
 * Tints the switch thumb with the theme's primary color while the switch is checked, and removes
 * the tint when it is unchecked.
 */
package com.dratazo.components.controls;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import theme.ColorTheme;
import theme.ThemeColors;

public class SwitchDynamicColor extends SwitchCompat {
    public SwitchDynamicColor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Any exception while getting or tinting the thumb drawable is swallowed, so the checked
        // state still changes and the thumb keeps its previous look.
        try {
            if (checked) {
                getThumbDrawable().setColorFilter(ThemeColors.getInstance().getColor(ColorTheme.PRIMARY), PorterDuff.Mode.MULTIPLY);
            }
            else {
                getThumbDrawable().clearColorFilter();
            }
        }
        catch (Exception err) {}
    }
}
