/*
 * Wraps a list of upload batches for a Parcel. writeToParcel puts the list under field 1, and the
 * creator of type 27 reads it back.
 */
package app.analytics.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.parcel.TypedParcelCreator;
import app.parcel2.ParcelWriter;

// Parcelable list of upload batches (PayloadEntry), field 1 as a typed list.
public class EntryList implements Parcelable {

    public static final Parcelable.Creator<EntryList> CREATOR = new TypedParcelCreator(27);

    public List entries;

    public EntryList(List entries) {
        this.entries = entries;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, out);
        // A null list writes no field 1 at all.
        if (entries != null) {
            int listStart = ParcelWriter.beginVariableData(1, out);
            // writeTypedList writes the size and then each element through its own writeToParcel,
            // so every element must be a Parcelable such as PayloadEntry.
            out.writeTypedList(entries);
            ParcelWriter.finishVariableData(listStart, out);
        }
        ParcelWriter.finishObjectHeader(start, out);
    }
}
