package publicationsui;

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

import appearance.NotificationType;
import theme.ColorTheme;
import theme.ThemeColors;
import theme.ThemeDimension;

/**
 * Applies the channel appearance to the publications toolbar: ALL applies colours and the centre
 * view, COLOR only the colours, STYLE only the centre view (an image or a title).
 */
public final class AppearanceRunnable implements Runnable {
    public final PublicationsActivity activity;
    public final NotificationType appearance;

    public AppearanceRunnable(PublicationsActivity activity, NotificationType appearance) {
        this.activity = activity;
        this.appearance = appearance;
    }

    @Override
    public void run() {
        Toolbar toolbar = this.activity.findViewById(R.id.main_toolbar);
        AppCompatTextView title = this.activity.findViewById(R.id.main_toolbar_title);
        if (this.appearance == NotificationType.APPEARANCE_NOTIFICATION_ALL || this.appearance == NotificationType.APPEARANCE_NOTIFICATION_COLOR) {
            // Primary colours the toolbar background; secondary the title and the menu items.
            int primary = ThemeColors.getInstance().getColor(ColorTheme.PRIMARY);
            int secondary = ThemeColors.getInstance().getColor(ColorTheme.SECONDARY);
            if (title != null) {
                title.setTextColor(secondary);
            }
            if (toolbar != null) {
                Menu menu = toolbar.getMenu();
                if (menu != null) {
                    PSCHelper.RESOURCE().colorMenu(this.activity, menu, secondary);
                }
                toolbar.setBackgroundColor(primary);
            }
        }
        if (this.appearance != NotificationType.APPEARANCE_NOTIFICATION_ALL && this.appearance != NotificationType.APPEARANCE_NOTIFICATION_STYLE) {
            return;
        }
        ImageView image = this.activity.findViewById(R.id.main_toolbar_image);
        Object centre = ThemeColors.getInstance().dimensions.get(ThemeDimension.NAV_BAR_CENTER_VIEW);
        if (centre instanceof Uri || centre instanceof Drawable) {
            // An image replaces the title.
            if (title != null) {
                title.setText("");
                title.setVisibility(8);
            }
            if (image != null) {
                image.setVisibility(0);
                if (centre instanceof Drawable) {
                    image.setImageDrawable((Drawable) centre);
                } else {
                    Picasso.get().load((Uri) centre).into(image);
                }
            }
        } else if (centre instanceof String) {
            if (image != null) {
                image.setImageURI(Uri.EMPTY);
                image.setVisibility(8);
            }
            if (title != null) {
                title.setVisibility(0);
                title.setText((String) centre);
            }
        }
    }
}
