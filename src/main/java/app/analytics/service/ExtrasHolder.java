/*
 * Wraps an extras Bundle for a Parcel. writeToParcel writes it as field 1 inside an object header,
 * and the creator of type 21 reads it back.
 */
package app.analytics.service;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.TypedParcelCreator;
import app.parcel2.ParcelWriter;

// Parcelable holder of an extras Bundle.
public class ExtrasHolder implements Parcelable {

    public static final Parcelable.Creator<ExtrasHolder> CREATOR = new TypedParcelCreator(21);

    public Bundle bundle;

    public ExtrasHolder(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Writes the fields under the ids that TypedParcelCreator reads them from.
    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, out);
        // With a null bundle, only the empty header is written, so the reader sees field 1 as
        // missing.
        if (bundle != null) {
            int bundleStart = ParcelWriter.beginVariableData(1, out);
            out.writeBundle(bundle);
            ParcelWriter.finishVariableData(bundleStart, out);
        }
        ParcelWriter.finishObjectHeader(start, out);
    }
}
