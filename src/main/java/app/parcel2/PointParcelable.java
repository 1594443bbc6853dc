/*
 * Mutable pair of doubles, both 0.0 until set, written to a Parcel as fields 2 and 3.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelableBase;

public final class PointParcelable extends ParcelableBase {
    public static final Parcelable.Creator<PointParcelable> CREATOR = new ParcelCreator(1);
    public double firstValue;
    public double secondValue;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Field 1 is never written.
        int headerStart = ParcelWriter.beginObjectHeader(20293, dest);
        double first = this.firstValue;
        // Each header declares size 8, the byte width of the double written right after it.
        ParcelWriter.writeHeader(dest, 2, 8);
        dest.writeDouble(first);
        double second = this.secondValue;
        ParcelWriter.writeHeader(dest, 3, 8);
        dest.writeDouble(second);
        ParcelWriter.finishObjectHeader(headerStart, dest);
    }

    public PointParcelable() {
        super(0);
    }
}
