/*
 * Immutable parcelable record of six ints, a flag and a label. It is written as fields 1 through 8
 * between beginHeader and finishHeader. Route embeds two of these.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;

public final class NumericRange extends ParcelableBase {

    public static final Parcelable.Creator<NumericRange> CREATOR = new ParcelCreator(16);
    public final int primary;
    public final int secondary;
    public final int tertiary;
    public final int quaternary;
    public final int quinary;
    public final int senary;
    public final boolean enabled;
    public final String label;

    public NumericRange(int primary, int secondary, int tertiary, int quaternary, int quinary, int senary, boolean enabled, String label) {
        super(0);
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.quinary = quinary;
        this.senary = senary;
        this.enabled = enabled;
        this.label = label;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Field numbers here run from 1 to 8, one lower than the matching fields in Dimensions, so
        // whatever reads this record must use this numbering.
        int headerStart = ParcelWriter.beginHeader(20293, parcel);
        // Each int is preceded by writeHeader with its field number and 4; primary is field 1.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.primary);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.secondary);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.tertiary);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.quaternary);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.quinary);
        ParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeInt(this.senary);
        ParcelWriter.writeHeader(parcel, 7, 4);
        // The flag is written as an int, 1 or 0.
        parcel.writeInt(this.enabled ? 1 : 0);
        // The label is the last field, number 8.
        ParcelWriter.writeString(parcel, 8, this.label);
        // finishHeader needs the start position from beginHeader to close the record.
        ParcelWriter.finishHeader(headerStart, parcel);
    }
}
