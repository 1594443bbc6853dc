/*
 * Holds one user property's fields and delegates both writing and reading them to
 * TypedParcelCreator. writeToParcel does nothing else, so a field added here is parceled only if
 * TypedParcelCreator handles it.
 */
package app.analytics.service;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.TypedParcelCreator;
import app.parcel2.ParcelWriter;

// Parcelable user property: id, name, set time, value (long, float, string or double) and origin.
public class SessionRecord implements Parcelable {

    public static final Parcelable.Creator<SessionRecord> CREATOR = new TypedParcelCreator(28);

    public int id;

    public String name;

    public long startTime;

    public Long endTime;

    public Float value;

    public String source;

    public String target;

    public Double score;

    public SessionRecord(int id, String name, long startTime, Long endTime, Float value, String source, String target, Double score) {
        this.id = id;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.value = value;
        this.source = source;
        this.target = target;
        this.score = score;
    }

    // The property's value: the long, string or double that is set; null when none is.
    public Object value() {
        // The value fields are tried in a fixed order (endTime, then source, then score), and the
        // first non-null one wins. The Float field value is never returned. For example, endTime 5
        // with source "a" gives 5.
        if (endTime != null) {
            return endTime;
        }
        if (source != null) {
            return source;
        }
        return score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Writes the fields under the ids that TypedParcelCreator reads them from.
    @Override
    public void writeToParcel(Parcel out, int flags) {
        TypedParcelCreator.writeRecordToParcel(this, out);
    }
}
