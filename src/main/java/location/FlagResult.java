/*
 * Parcels a call status together with the feature flags as two nested parcelable fields: the
 * status as field 1 and the flags as field 2.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import app.parcel.TypedParcelCreator;
import app.parcel2.ParcelWriter;

/** A call status with the feature flags it returned; TypedParcelCreator kind 8. */
public class FlagResult implements Parcelable {
    public static final Parcelable.Creator<FlagResult> CREATOR = new TypedParcelCreator(8);

    public final Status status;
    public final ActivityFlags flags;

    public FlagResult(Status status, ActivityFlags flags) {
        this.status = status;
        this.flags = flags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Writes the fields under the ids that TypedParcelCreator reads them from.
    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, out);
        ParcelWriter.writeParcelable(out, 1, status, flags);
        // this.flags is the ActivityFlags field, while the plain flags is the parcel write flags,
        // which is passed on to both nested writes.
        ParcelWriter.writeParcelable(out, 2, this.flags, flags);
        ParcelWriter.finishObjectHeader(start, out);
    }
}
