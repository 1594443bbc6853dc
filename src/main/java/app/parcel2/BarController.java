/*
 * Forwards each call straight to the wrapped ActionBar without keeping any state of its own.
 */
package app.parcel2;

import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBar;

/** Controls the action bar of an activity (the platform's ActionBar it wraps). */
public class BarController {

    public final ActionBar bar;

    public BarController(ActionBar bar) {
        this.bar = bar;
    }

    public void setUpIndicator(Drawable drawable) {
        this.bar.setHomeAsUpIndicator(drawable);
    }

    public void setUpDescription(int contentDescription) {
        // Takes a string resource id, not text.
        this.bar.setHomeActionContentDescription(contentDescription);
    }

    /** The display flags (4: home as up). */
    public int getDisplayFlags() {
        return this.bar.getDisplayOptions();
    }

    public void setShowTitle(boolean show) {
        // False hides the title text while the other display options stay as they are.
        this.bar.setDisplayShowTitleEnabled(show);
    }

    /** Shows the up (back) button. */
    public void update() {
        // Only turns the up button on; nothing here turns it off again.
        this.bar.setDisplayHomeAsUpEnabled(true);
    }
}
