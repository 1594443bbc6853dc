/*
 * Immutable int-and-string pair, written to a Parcel as two numbered fields inside one object
 * header.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelableBase;

public final class CodeLabelParcelable extends ParcelableBase {
    public static final Parcelable.Creator<CodeLabelParcelable> CREATOR = new ParcelCreator(23);
    public final int code;
    public final String label;

    public CodeLabelParcelable(int code, String label) {
        super(0);
        this.code = code;
        this.label = label;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The start position returned here is handed back to finishObjectHeader after all the
        // fields are written.
        int headerStart = ParcelWriter.beginObjectHeader(20293, dest);
        int codeValue = this.code;
        // Field 1 is declared with size 4, matching the single int that follows.
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(codeValue);
        ParcelWriter.writeString(dest, 2, this.label);
        ParcelWriter.finishObjectHeader(headerStart, dest);
    }
}
