/*
 * Saved view state. writeToParcel writes the superclass state, then six fields in a fixed order.
 */
package widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.parcel.TypedParcelCreator;

/** Saved state of a label view; read back by TypedParcelCreator kind 13 in the order written here. */
public class LabelInfo extends View.BaseSavedState {
    public static final Parcelable.Creator<LabelInfo> CREATOR = new TypedParcelCreator(13);

    public String name;
    public float value;
    public boolean enabled;
    public String path;
    public int mode;
    public int count;

    public LabelInfo(Parcel source) {
        // Restores only the superclass part; the six fields keep their defaults here.
        super(source);
    }

    public LabelInfo(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Changing the order or types here needs the same change in the reader, or later fields
        // are read from the wrong positions.
        out.writeString(name);
        out.writeFloat(value);
        // The boolean travels as int 1 or 0.
        out.writeInt(enabled ? 1 : 0);
        out.writeString(path);
        out.writeInt(mode);
        out.writeInt(count);
    }
}
