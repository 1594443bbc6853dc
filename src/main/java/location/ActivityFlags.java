/*
 * Carries six booleans across a Parcel. writeToParcel wraps them in an object header and writes
 * each one as a numbered field holding 1 or 0, and CREATOR reads them back by those field ids. The
 * order of the values array fixes the ids, so reordering the array changes which flag each id
 * carries.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelCreator;
import app.parcel2.ParcelWriter;

/** Parcelable set of six feature flags; fields 1..6 in TypedParcelCreator kind 9. */
public class ActivityFlags implements Parcelable {
    /**
     * Kind 9 selects how the shared creator reads this layout, so it must agree with the field ids
     * written in writeToParcel.
     */
    public static final Parcelable.Creator<ActivityFlags> CREATOR = new TypedParcelCreator(9);

    public final boolean hvecCollectionRequested;
    public final boolean hvecCollectionEnabled;
    public final boolean flutterVersionEnabled;
    public final boolean flutterVersionCollectionRequested;
    public final boolean extraFlag;
    public final boolean lastFlag;

    public ActivityFlags(boolean hvecCollectionRequested, boolean hvecCollectionEnabled, boolean flutterVersionEnabled,
            boolean flutterVersionCollectionRequested, boolean extraFlag, boolean lastFlag) {
        this.hvecCollectionRequested = hvecCollectionRequested;
        this.hvecCollectionEnabled = hvecCollectionEnabled;
        this.flutterVersionEnabled = flutterVersionEnabled;
        this.flutterVersionCollectionRequested = flutterVersionCollectionRequested;
        this.extraFlag = extraFlag;
        this.lastFlag = lastFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Writes the flags under the ids that TypedParcelCreator reads them from.
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // finishObjectHeader needs the start position returned here to close the object, so the
        // two calls must stay paired around the fields.
        int start = ParcelWriter.beginObjectHeader(20293, out);
        // The array order sets the ids: hvecCollectionRequested is field 1 and lastFlag is field
        // 6.
        boolean[] values = {hvecCollectionRequested, hvecCollectionEnabled, flutterVersionEnabled,
                flutterVersionCollectionRequested, extraFlag, lastFlag};
        for (int i = 0; i < values.length; i++) {
            ParcelWriter.writeHeader(out, i + 1, 4);
            // Each boolean is written as an int, e.g. true becomes 1 and false becomes 0.
            out.writeInt(values[i] ? 1 : 0);
        }
        ParcelWriter.finishObjectHeader(start, out);
    }
}
