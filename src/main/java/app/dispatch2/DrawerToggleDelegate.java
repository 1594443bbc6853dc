/*
 * The interface a drawer toggle calls to read and replace its host's up indicator, with each
 * content description passed as an int.
 */
package app.dispatch2;

import android.content.Context;
import android.graphics.drawable.Drawable;

// What a drawer toggle needs from its host: the up indicator and its description.
public interface DrawerToggleDelegate {
    Context getThemedContext();

    Drawable getUpIndicator();

    boolean isUpEnabled();

    void setUpDescription(int contentDescription);

    void setUpIndicator(Drawable drawable, int contentDescription);
}
