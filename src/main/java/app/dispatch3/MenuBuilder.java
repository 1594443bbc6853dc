/*
 * Subclasses the AppCompat MenuBuilder only to add the public flag s. Construction just passes the
 * context through.
 */
package app.dispatch3;

import android.content.Context;

// The app's menu: the AppCompat menu plus the flag that its items show their icons in the
// overflow as well.
public class MenuBuilder extends androidx.appcompat.view.menu.MenuBuilder {
    // Optional icons visible.
    public boolean s;

    public MenuBuilder(Context context) {
        super(context);
    }
}
