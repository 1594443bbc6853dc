/*
 * Wraps an event's parameter Bundle for parceling. writeToParcel emits the bundle as field 2
 * inside an object header, and toBundle gives callers a copy to work on.
 */
package app.analytics.service;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.TypedParcelCreator;
import app.parcel2.ParcelWriter;

// Parcelable holder of the parameters Bundle of an event.
public class BundleHolder implements Parcelable {

    public static final Parcelable.Creator<BundleHolder> CREATOR = new TypedParcelCreator(22);

    public Bundle bundle;

    public BundleHolder(Bundle bundle) {
        this.bundle = bundle;
    }

    // A copy of the parameters.
    public Bundle toBundle() {
        // Bundle's copy constructor copies the mappings shallowly. Keys added or removed on the
        // copy do not reach this holder, but mutable values are shared.
        return new Bundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Writes the fields under the ids that TypedParcelCreator reads them from.
    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, out);
        // A null bundle writes no field 2 at all, only the empty object header.
        if (bundle != null) {
            int bundleStart = ParcelWriter.beginVariableData(2, out);
            out.writeBundle(bundle);
            ParcelWriter.finishVariableData(bundleStart, out);
        }
        ParcelWriter.finishObjectHeader(start, out);
    }
}
