/*
 * An upload batch as it crosses a Parcel: fields 1 to 7 in order inside one object header, read
 * back by the creator of type 25. Numbers get a sized header before the raw value, while the byte
 * array and the header Bundle are written as variable-length fields and skipped when null.
 */
package app.analytics.service;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.TypedParcelCreator;
import app.parcel2.ParcelWriter;

// Parcelable upload batch: its row id, payload bytes, target URL, headers, type, creation time and app id.
public class PayloadEntry implements Parcelable {

    public static final Parcelable.Creator<PayloadEntry> CREATOR = new TypedParcelCreator(25);

    public long rowId;

    public byte[] payload;

    public String url;

    public Bundle headers;

    public int type;

    public long creationTime;

    public String debugText;

    public PayloadEntry(long rowId, byte[] payload, String url, Bundle headers, int type, long creationTime, String debugText) {
        this.rowId = rowId;
        this.payload = payload;
        this.url = url;
        this.headers = headers;
        this.type = type;
        this.creationTime = creationTime;
        this.debugText = debugText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Writes the fields under the ids that TypedParcelCreator reads them from.
    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, out);
        // Field 1 is 8 bytes for the long row id.
        ParcelWriter.writeHeader(out, 1, 8);
        out.writeLong(rowId);
        // A null payload writes no field 2. Otherwise writeByteArray writes the length and then
        // the bytes.
        if (payload != null) {
            int dataStart = ParcelWriter.beginVariableData(2, out);
            out.writeByteArray(payload);
            ParcelWriter.finishVariableData(dataStart, out);
        }
        ParcelWriter.writeString(out, 3, url);
        // Field 4 is left out when the headers are null, so the reader sees no such field.
        if (headers != null) {
            int bundleStart = ParcelWriter.beginVariableData(4, out);
            out.writeBundle(headers);
            ParcelWriter.finishVariableData(bundleStart, out);
        }
        // Field 5 is 4 bytes for the int type, and field 6 is 8 bytes for the creation time.
        ParcelWriter.writeHeader(out, 5, 4);
        out.writeInt(type);
        ParcelWriter.writeHeader(out, 6, 8);
        out.writeLong(creationTime);
        // Field 7 carries debugText as a string, written just before the header is closed.
        ParcelWriter.writeString(out, 7, debugText);
        ParcelWriter.finishObjectHeader(start, out);
    }
}
