/*
 * Extends CircleProgressView into a thin, textless ring that either spins or shows a value: the
 * constructor fixes its look, setIndeterminate switches between the two modes, and setProgress
 * applies values only when the ring is not spinning.
 */
package com.dratazo.sdk.misc.controls.progressbars;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import at.grabner.circleprogress.CircleProgressView;

public class PSCCircularProgressBar extends CircleProgressView {

    public Boolean indeterminate = false;
    public final int defaultRimColor;

    public PSCCircularProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Captured before any styling so that leaving indeterminate mode can restore the rim color
        // the view started with.
        defaultRimColor = getRimColor();

        Resources r = getResources();

        setAutoTextSize(false);
        setTextSize(0);
        // The bar width is 2 dp converted to pixels and rounded, so at density 3.0 it is 6 px; the
        // spinning arc is 60 dp long.
        setBarWidth(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, r.getDisplayMetrics())));
        setSpinningBarLength(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, r.getDisplayMetrics()));
        setInnerContourSize(0);
        setOuterContourSize(0);
        setSpinSpeed(8);
        setSeekModeEnabled(false);
    }

    public void setIndeterminate(Boolean value) {
        // Acts only when the mode changes: entering spinning sets an opaque white rim, and leaving
        // restores defaultRimColor.
        if (indeterminate != value) {
            indeterminate = value;
            if (indeterminate) {
                setRimColor(Color.parseColor("#FFFFFFFF"));
                spin();
            } else {
                setRimColor(defaultRimColor);
                stopSpinning();
            }
        }
    }

    public void setProgress(float value) {
        // Values that arrive while spinning are dropped, not queued.
        if (!indeterminate) {
            setValue(value);
        }
    }

}
