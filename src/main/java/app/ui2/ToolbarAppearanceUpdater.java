/*
 * Runnable that restyles the publications activity's main toolbar from theme settings, with the
 * NotificationType choosing what changes. ALL or COLOR applies colors: PRIMARY to the toolbar
 * background and SECONDARY to the title text and menu. ALL or STYLE sets the centre view from the
 * NAV_BAR_CENTER_VIEW theme value, showing either an image or a title. Any other type leaves the
 * toolbar as it is.
 */
package app.ui2;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Menu;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.viewer.activity.publications.PublicationsActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import theme.ColorTheme;
import theme.ThemeColors;
import theme.ThemeDimension;
import appearance.NotificationType;

public final class ToolbarAppearanceUpdater implements Runnable {
    public final PublicationsActivity activity;
    public final NotificationType appearance;

    public ToolbarAppearanceUpdater(PublicationsActivity activity, NotificationType appearance) {
        this.activity = activity;
        this.appearance = appearance;
    }

    @Override
    public final void run() {
        PublicationsActivity activity2 = this.activity;
        Toolbar mainToolbar = activity2.findViewById(R.id.main_toolbar);
        AppCompatTextView mainToolbarTitle = activity2.findViewById(R.id.main_toolbar_title);
        NotificationType notificationAppearance = appearance;

        if(notificationAppearance == NotificationType.APPEARANCE_NOTIFICATION_ALL || notificationAppearance == NotificationType.APPEARANCE_NOTIFICATION_COLOR) {
            int color = ThemeColors.getInstance().getColor(ColorTheme.PRIMARY);
            int color2 = ThemeColors.getInstance().getColor(ColorTheme.SECONDARY);

            if(mainToolbarTitle != null) {
                mainToolbarTitle.setTextColor(color2);
            }

            if(mainToolbar != null) {
                Menu menu = mainToolbar.getMenu();

                if(menu != null) {
                    PSCHelper.RESOURCE().colorMenu(activity2, menu, color2);
                }

                mainToolbar.setBackgroundColor(color);
            }
        }

        // COLOR stops here, after the colors; ALL and STYLE go on to the centre view.
        if(notificationAppearance != NotificationType.APPEARANCE_NOTIFICATION_ALL && notificationAppearance != NotificationType.APPEARANCE_NOTIFICATION_STYLE) {
            return;
        }

        ImageView mainToolbarImage = activity2.findViewById(R.id.main_toolbar_image);
        // The value may be a Uri, a Drawable or a String; null or any other type matches no branch
        // and changes nothing.
        Object dimension = ThemeColors.getInstance().dimensions.get(ThemeDimension.NAV_BAR_CENTER_VIEW);

        boolean isUri = dimension instanceof Uri;

        // An image (remote or local) replaces the title; a string shows as the title text.
        if(isUri || dimension instanceof Drawable) {
            if(mainToolbarTitle != null) {
                mainToolbarTitle.setText("");
                // 8 is View.GONE, so the hidden title takes no space; 0 below is View.VISIBLE.
                mainToolbarTitle.setVisibility(8);
            }

            if(mainToolbarImage != null) {
                mainToolbarImage.setVisibility(0);
                if(!isUri) {
                    mainToolbarImage.setImageDrawable(((Drawable)dimension));
                    return;
                }

                Picasso picasso = Picasso.get();
                Uri uri = ((Uri)dimension);
                // Picasso loads the URI asynchronously; fit() waits until the ImageView has been
                // laid out, then scales the image to fit inside its bounds.
                RequestCreator requestCreator = picasso.load(uri).fit().centerInside();
                requestCreator.into(mainToolbarImage, null);
                return;
            }

            // Without an image view, the title is still cleared and hidden.
            return;
        }

        if(dimension instanceof String) {
            if(mainToolbarImage != null) {
                // Uri.EMPTY clears whatever image the view holds before the view is hidden.
                mainToolbarImage.setImageURI(Uri.EMPTY);
                mainToolbarImage.setVisibility(8);
            }

            if(mainToolbarTitle != null) {
                mainToolbarTitle.setVisibility(0);
                mainToolbarTitle.setText(((String)dimension));
            }
        }
    }
}
