/*
 * Holds a start time, an event count and an end time. It writes them into a Parcel as three
 * numbered fields inside an object header.
 */
package app.analytics.service;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.TypedParcelCreator;
import app.parcel2.ParcelWriter;

// Parcelable time window: start and end times and a count of events within it.
public class TimeWindow implements Parcelable {

    public static final Parcelable.Creator<TimeWindow> CREATOR = new TypedParcelCreator(19);

    public long start;

    public int count;

    public long end;

    public TimeWindow(long start, int count, long end) {
        this.start = start;
        this.count = count;
        this.end = end;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Writes the fields under the ids that TypedParcelCreator reads them from.
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The local start holds the header position that finishObjectHeader needs, which is why
        // the field is written as this.start. Each writeHeader must come right before the value it
        // announces.
        int start = ParcelWriter.beginObjectHeader(20293, out);
        ParcelWriter.writeHeader(out, 1, 8);
        out.writeLong(this.start);
        ParcelWriter.writeHeader(out, 2, 4);
        out.writeInt(count);
        ParcelWriter.writeHeader(out, 3, 8);
        out.writeLong(end);
        ParcelWriter.finishObjectHeader(start, out);
    }
}
