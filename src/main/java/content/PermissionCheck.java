/*
 * A thin wrapper over Activity.checkSelfPermission, which needs API 23 or later; the result is
 * passed back unchanged.
 */
package content;

import android.app.Activity;

/** Whether a permission is granted (PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED). */
public class PermissionCheck {
    public static int check(Activity activity, String permission) {
        return activity.checkSelfPermission(permission);
    }
}
