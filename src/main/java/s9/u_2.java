/*
 * Reads a Parcelable from a Bundle by key, typed as ResultRequest.
 */
package s9;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import app.compat.BundleApi34;
import d.ResultRequest;

public abstract class u_2 {
    public static Object getParcelableCompat(final String key, final Bundle bundle) {
        if (Build.VERSION.SDK_INT >= 34) {
            return BundleApi34.getParcelable(key, bundle);
        }

        // Below API 34 the untyped value is kept only if it is a ResultRequest; a missing key or
        // another type gives null.
        Parcelable safe = bundle.getParcelable(key);
        Class any = ResultRequest.class;

        return any.isInstance(safe) ? safe : null;
    }
}
