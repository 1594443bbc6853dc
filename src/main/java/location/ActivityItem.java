/*
 * Parcels one detected activity as an object header around two int fields: the type as field 1 and
 * the level as field 2. The shared creator reads them back by those ids.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelCreator;
import app.parcel2.ParcelWriter;

/** One detected activity: its type and confidence level; TypedParcelCreator kind 11. */
public class ActivityItem implements Parcelable {
    public static final Parcelable.Creator<ActivityItem> CREATOR = new TypedParcelCreator(11);

    public final int activityType;
    public final int level;

    public ActivityItem(int activityType, int level) {
        this.activityType = activityType;
        this.level = level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Writes the fields under the ids that TypedParcelCreator reads them from.
    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, out);
        ParcelWriter.writeHeader(out, 1, 4);
        out.writeInt(activityType);
        ParcelWriter.writeHeader(out, 2, 4);
        out.writeInt(level);
        // Uses the start position returned by beginObjectHeader, so the two calls enclose both
        // fields and must stay paired.
        ParcelWriter.finishObjectHeader(start, out);
    }
}
