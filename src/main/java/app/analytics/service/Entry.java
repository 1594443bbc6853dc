/*
 * An event as it crosses a Parcel: its name, parameter holder, origin and timestamp. Writing is
 * delegated to TypedParcelCreator.writeEntryToParcel, and the creator of type 23 reads the event
 * back, so the field layout lives in that one class.
 */
package app.analytics.service;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.TypedParcelCreator;
import app.parcel2.ParcelWriter;

// Parcelable event: name, parameters, origin and timestamp.
public class Entry implements Parcelable {

    public static final Parcelable.Creator<Entry> CREATOR = new TypedParcelCreator(23);

    public String name;

    public BundleHolder params;

    public String origin;

    public long timestamp;

    public Entry(String name, BundleHolder params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Writes the fields under the ids that TypedParcelCreator reads them from.
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A change to Entry's fields must also be made in TypedParcelCreator, or the written and
        // read layouts will differ.
        TypedParcelCreator.writeEntryToParcel(this, out, flags);
    }
}
