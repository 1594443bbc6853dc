/*
 * Applies theme styling to one PublicationViewHolder as a Runnable: the primary color on the
 * progress bar and its spinner, the accent color on the action button, a gray-tinted stop icon,
 * and the theme's thumbnail radius on the card.
 */
package app.publications.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.external.PSCHelper;

import theme.ColorTheme;
import theme.ThemeColors;
import theme.ThemeDimension;

public final class ColorUpdater implements Runnable {
    public final PublicationViewHolder owner;

    public ColorUpdater(PublicationViewHolder owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int color = ThemeColors.getInstance().getColor(ColorTheme.PRIMARY);
        Drawable stop = PSCHelper.RESOURCE().getDrawable(R.drawable.psc_icon_stop28dp);
        // The dimensions map must hold a Float under THUMB_PROJECT_RADIUS; a missing entry fails
        // on unboxing.
        float dimension = (Float) ThemeColors.getInstance().dimensions.get(ThemeDimension.THUMB_PROJECT_RADIUS);
        // A negative radius leaves the card's current radius untouched.
        if (dimension >= 0.0f) {
            this.owner.cardView.setRadius(dimension);
        }
        Drawable coloredStop = PSCHelper.RESOURCE().colorDrawable(stop, Color.parseColor("#CCCCCC"));
        this.owner.stopIcon.setImageDrawable(coloredStop);
        this.owner.progressBar.setBarColor(color);
        this.owner.progressBar.setSpinBarColor(color);
        this.owner.actionButton.setBackgroundColor(ThemeColors.getInstance().getColor(ColorTheme.ACCENT));
    }
}
