/*
 * Carries an action result as a Parcelable, with each field written under a numbered id inside an
 * object header. CREATOR rebuilds instances from that form. writeToParcel and the reader must
 * therefore agree on every id, type and width.
 */
package common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.TypedParcelCreator;
import app.parcel2.ParcelWriter;

// Parcelable result of an action: status code, the PendingIntent that resolves it and a message.
public class ActionInfo implements Parcelable {

    public static final Parcelable.Creator<ActionInfo> CREATOR = new TypedParcelCreator(14);

    public int version;

    public int statusCode;

    public PendingIntent pendingIntent;

    public String message;

    public ActionInfo(int version, int statusCode, PendingIntent pendingIntent, String message) {
        this.version = version;
        this.statusCode = statusCode;
        this.pendingIntent = pendingIntent;
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Writes the fields under the ids that TypedParcelCreator reads them from.
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The returned start position must go to finishObjectHeader after all fields, so the
        // header covers everything written between the two calls.
        int start = ParcelWriter.beginObjectHeader(20293, out);
        // Pairs field id 1 with a width of 4 for the int written right after it; id 2 repeats this
        // pattern for statusCode.
        ParcelWriter.writeHeader(out, 1, 4);
        out.writeInt(version);
        ParcelWriter.writeHeader(out, 2, 4);
        out.writeInt(statusCode);
        // The PendingIntent and message helpers take their field id directly, so no separate
        // writeHeader call precedes them.
        ParcelWriter.writeParcelable(out, 3, pendingIntent, flags);
        ParcelWriter.writeString(out, 4, message);
        ParcelWriter.finishObjectHeader(start, out);
    }
}
