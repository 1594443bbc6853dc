/*
 * Seven mutable strings, written to a Parcel as numbered fields inside one object header.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelableBase;

public final class StringsParcelable extends ParcelableBase {
    public static final Parcelable.Creator<StringsParcelable> CREATOR = new ParcelCreator(2);
    public String value1;
    public String value2;
    public String value3;
    public String value4;
    public String value5;
    public String value6;
    public String value7;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned here is passed to finishObjectHeader once all seven strings are
        // written.
        int headerStart = ParcelWriter.beginObjectHeader(20293, dest);
        // Field numbers run one ahead of the names: value1 is field 2 and value7 is field 8, and
        // field 1 is not written.
        ParcelWriter.writeString(dest, 2, this.value1);
        ParcelWriter.writeString(dest, 3, this.value2);
        ParcelWriter.writeString(dest, 4, this.value3);
        ParcelWriter.writeString(dest, 5, this.value4);
        ParcelWriter.writeString(dest, 6, this.value5);
        ParcelWriter.writeString(dest, 7, this.value6);
        ParcelWriter.writeString(dest, 8, this.value7);
        ParcelWriter.finishObjectHeader(headerStart, dest);
    }

    public StringsParcelable() {
        super(0);
    }
}
