/*
 * Wraps an ActionBar and forwards n directly to setDisplayHomeAsUpEnabled on it.
 */
package app.parcel2;

import androidx.appcompat.app.ActionBar;

/** The action bar of a settings screen (the platform's ActionBar it wraps). */
public class rb_2 {

    public final ActionBar bar;

    public rb_2(ActionBar bar) {
        this.bar = bar;
    }

    /** Shows or hides the up (back) button. */
    public void n(boolean showUp) {
        this.bar.setDisplayHomeAsUpEnabled(showUp);
    }
}
