/*
 * Writes a trigger as three numbered fields inside an object header, and CREATOR reads them back.
 * The ids and widths here must match its reader.
 */
package common;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.TypedParcelCreator;
import app.parcel2.ParcelWriter;

// Parcelable trigger: a name, a level and a version (-1 when unknown).
public class NamedTrigger implements Parcelable {

    public static final Parcelable.Creator<NamedTrigger> CREATOR = new TypedParcelCreator(15);

    public String name;

    public int level;

    public long version;

    public NamedTrigger(String name, int level, long version) {
        this.name = name;
        this.level = level;
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Writes the fields under the ids that TypedParcelCreator reads them from.
    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, out);
        // Name goes first under id 1, through a helper that takes the id itself.
        ParcelWriter.writeString(out, 1, name);
        ParcelWriter.writeHeader(out, 2, 4);
        out.writeInt(level);
        // The version is a long, so its header declares width 8 rather than the 4 used for level;
        // -1 is written like any other value.
        ParcelWriter.writeHeader(out, 3, 8);
        out.writeLong(version);
        ParcelWriter.finishObjectHeader(start, out);
    }
}
