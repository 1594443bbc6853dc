/*
 * Holds a URI, its registration time and a source id. It writes them into a Parcel as three
 * numbered fields inside an object header.
 */
package app.analytics.service;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.TypedParcelCreator;
import app.parcel2.ParcelWriter;

// Parcelable trigger URI record: the URI, the time it was registered and its source id.
public class TimedTag implements Parcelable {

    public static final Parcelable.Creator<TimedTag> CREATOR = new TypedParcelCreator(24);

    public String uri;

    public long timestamp;

    public int sourceId;

    /**
     * The constructor takes timestamp before uri, while the parcel numbers uri as field 1 and
     * timestamp as field 2.
     */
    public TimedTag(long timestamp, String uri, int sourceId) {
        this.timestamp = timestamp;
        this.uri = uri;
        this.sourceId = sourceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Writes the fields under the ids that TypedParcelCreator reads them from.
    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, out);
        // writeString writes its own field header, unlike the long and int below, which need
        // writeHeader first.
        ParcelWriter.writeString(out, 1, uri);
        ParcelWriter.writeHeader(out, 2, 8);
        out.writeLong(timestamp);
        ParcelWriter.writeHeader(out, 3, 4);
        out.writeInt(sourceId);
        ParcelWriter.finishObjectHeader(start, out);
    }
}
