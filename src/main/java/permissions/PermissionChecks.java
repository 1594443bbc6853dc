/*
 * Checks one permission for the running process by giving Context.checkPermission this process's
 * own pid and uid.
 */
package permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Runtime permission checks.
 */
public class PermissionChecks {
    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int checkSelfPermission(Context context, String permission) {
        // Any result other than granted maps to denied, so callers only ever see those two values.
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
                ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
    }
}
