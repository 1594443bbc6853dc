/*
 * Static context helpers that call Context methods directly: a permission check for this process
 * and theme-resolved colours. The private constructor prevents instances.
 */
package n1;

import android.content.Context;
import android.content.res.ColorStateList;

/** Context helpers: permission check and theme-aware colours. */
public final class f_2 {
    private f_2() {
    }

    /** PackageManager.PERMISSION_GRANTED (0) when the app holds the permission. */
    public static int a(Context context, String permission) {
        // Checks against this process's own pid and uid; a permission not held gives
        // PackageManager.PERMISSION_DENIED (-1).
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /** The colour of a resource, resolved in the context's theme. */
    public static int c(Context context, int id) {
        // Context.getColor resolves through the context's theme and throws
        // Resources.NotFoundException for an unknown id.
        return context.getColor(id);
    }

    /** The colour state list of a resource, resolved in the context's theme. */
    public static ColorStateList d(Context context, int id) {
        return context.getColorStateList(id);
    }
}
