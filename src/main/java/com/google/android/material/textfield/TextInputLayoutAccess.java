/*
 * Passes the fraction, unchecked, to the layout's collapsing text helper.
 */
package com.google.android.material.textfield;

// Sets how far the hint of a TextInputLayout is expanded (0 collapsed .. 1 expanded); its text
// helper is package-private, so this setter lives in the layout's package.
public final class TextInputLayoutAccess {

    public static void setHintExpansion(TextInputLayout layout, float fraction) {
        layout.collapsingTextHelper.setExpansionFraction(fraction);
    }
}
