/*
 * Serializes a setting as four numbered fields inside an object header, which CREATOR reads back.
 */
package common;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.TypedParcelCreator;
import app.parcel2.ParcelWriter;

// Parcelable on/off setting with its code, version and label.
public class ToggleInfo implements Parcelable {

    public static final Parcelable.Creator<ToggleInfo> CREATOR = new TypedParcelCreator(16);

    public boolean enabled;

    public String label;

    public int code;

    public int version;

    /**
     * The arguments come in a different order than the written field ids. The order here is code,
     * version, label, enabled, but the writer uses enabled 1, label 2, code 3, version 4, so do
     * not match the two by position.
     */
    public ToggleInfo(int code, int version, String label, boolean enabled) {
        this.code = code;
        this.version = version;
        this.label = label;
        this.enabled = enabled;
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
        // The boolean is stored as an int, 1 for true and 0 for false, under a width-4 header.
        out.writeInt(enabled ? 1 : 0);
        ParcelWriter.writeString(out, 2, label);
        ParcelWriter.writeHeader(out, 3, 4);
        out.writeInt(code);
        ParcelWriter.writeHeader(out, 4, 4);
        out.writeInt(version);
        ParcelWriter.finishObjectHeader(start, out);
    }
}
