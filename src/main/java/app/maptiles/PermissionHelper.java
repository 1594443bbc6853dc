/*
 * requestPermissions marks each permission as asked in private preferences before showing the
 * system request; isPermanentlyDenied combines that mark with the grant state and the rationale
 * flag, which alone cannot tell never-asked from don't-ask-again.
 */
package app.maptiles;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

// Asks for runtime permissions and tells when the user refused one for good.
public class PermissionHelper {

    public static SharedPreferences asked(Context context) {
        return context.getSharedPreferences("psc_permissions_asked", Context.MODE_PRIVATE);
    }

    // Asked before, still not granted, and no rationale to show any more: the user chose "don't
    // ask again", so a request would not be shown.
    public static boolean isPermanentlyDenied(Activity activity, String permission) {
        // The asked mark rules out a first request, where the rationale flag is false too.
        return asked(activity).getBoolean(permission, false)
                && ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        SharedPreferences.Editor editor = asked(activity).edit();
        for (String permission : permissions) {
            editor.putBoolean(permission, true);
        }
        // apply writes to disk asynchronously, but the in-memory preferences already hold the
        // marks for later checks.
        editor.apply();
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
