/*
 * Clears the holder's clickAnimation when the tap fade started by DownloadClickListener ends,
 * which lets the next download tap or long press through.
 */
package app.publications.ui;

import android.view.animation.Animation;

public final class ClickAnimationListener implements Animation.AnimationListener {
    public final DownloadClickListener owner;

    public ClickAnimationListener(DownloadClickListener owner) {
        this.owner = owner;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // Goes through the DownloadClickListener to reach the PublicationViewHolder whose guard is
        // reset.
        this.owner.owner.clickAnimation = null;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }
}
