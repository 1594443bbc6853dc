/*
 * Wraps a list of ints for a Parcel. Field 1 holds the count and then each value, and the creator
 * of type 26 reads it back.
 */
package app.analytics.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.parcel.TypedParcelCreator;
import app.parcel2.ParcelWriter;

// Parcelable list of ints (field 1: a count followed by the values).
public class IntegerList implements Parcelable {

    public static final Parcelable.Creator<IntegerList> CREATOR = new TypedParcelCreator(26);

    public List values;

    public IntegerList(List values) {
        this.values = values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, out);
        // A null list writes no field 1.
        if (values != null) {
            int listStart = ParcelWriter.beginVariableData(1, out);
            // The count comes first so the reader knows how many ints follow.
            out.writeInt(values.size());
            for (Object value : values) {
                // Each element is unboxed. A null element throws NullPointerException and a
                // non-Integer one throws ClassCastException, after part of the field has already
                // been written.
                out.writeInt((Integer) value);
            }
            ParcelWriter.finishVariableData(listStart, out);
        }
        ParcelWriter.finishObjectHeader(start, out);
    }
}
