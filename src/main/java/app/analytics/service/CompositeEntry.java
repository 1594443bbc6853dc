/*
 * Carries one conditional user property across a Parcel: the property record, its creation time,
 * whether it is active, and the trigger, timeout and expiry settings with the event each one logs.
 * writeToParcel writes fields 2 to 12 in order inside one object header, and the
 * TypedParcelCreator of type 20 reads them back by id.
 */
package app.analytics.service;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.TypedParcelCreator;
import app.parcel2.ParcelWriter;

// Parcelable conditional property: the property record and the events to log when it is triggered, times out or expires.
public class CompositeEntry implements Parcelable {

    public static final Parcelable.Creator<CompositeEntry> CREATOR = new TypedParcelCreator(20);

    public String key;

    public String origin;

    public SessionRecord property;

    public long creationTime;

    public boolean active;

    public String triggerName;

    public Entry triggerEntry;

    public long triggerTimeout;

    public Entry timeoutEntry;

    public long timeToLive;

    public Entry expiryEntry;

    public CompositeEntry(String key, String origin, SessionRecord property, long creationTime, boolean active, String triggerName, Entry triggerEntry, long triggerTimeout, Entry timeoutEntry, long timeToLive, Entry expiryEntry) {
        this.key = key;
        this.origin = origin;
        this.property = property;
        this.creationTime = creationTime;
        this.active = active;
        this.triggerName = triggerName;
        this.triggerEntry = triggerEntry;
        this.triggerTimeout = triggerTimeout;
        this.timeoutEntry = timeoutEntry;
        this.timeToLive = timeToLive;
        this.expiryEntry = expiryEntry;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Writes the fields under the ids that TypedParcelCreator reads them from.
    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, out);
        ParcelWriter.writeString(out, 2, key);
        ParcelWriter.writeString(out, 3, origin);
        ParcelWriter.writeParcelable(out, 4, property, flags);
        // Fixed-size fields get a header with their byte size before the raw value: 8 for a long
        // and 4 for an int.
        ParcelWriter.writeHeader(out, 5, 8);
        out.writeLong(creationTime);
        ParcelWriter.writeHeader(out, 6, 4);
        // The boolean travels as an int, 1 for true and 0 for false.
        out.writeInt(active ? 1 : 0);
        ParcelWriter.writeString(out, 7, triggerName);
        // Each event travels as a nested Parcelable under its own id: 8 for the trigger event, 10
        // for the timeout event and 12 for the expiry event.
        ParcelWriter.writeParcelable(out, 8, triggerEntry, flags);
        ParcelWriter.writeHeader(out, 9, 8);
        out.writeLong(triggerTimeout);
        ParcelWriter.writeParcelable(out, 10, timeoutEntry, flags);
        ParcelWriter.writeHeader(out, 11, 8);
        out.writeLong(timeToLive);
        ParcelWriter.writeParcelable(out, 12, expiryEntry, flags);
        // Closes the header opened at start, so every field write must come between the two calls.
        ParcelWriter.finishObjectHeader(start, out);
    }
}
