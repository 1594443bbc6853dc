/*
 * Mutable parcelable record of six ints, a flag and a label. It is written as fields numbered 2
 * through 9 between a beginHeader and a finishHeader call on ParcelWriter.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;

public final class Dimensions extends ParcelableBase {

    public static final Parcelable.Creator<Dimensions> CREATOR = new ParcelCreator(11);
    public int primary;
    public int secondary;
    public int tertiary;
    public int quaternary;
    public int quinary;
    public int senary;
    public boolean enabled;
    public String label;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The start position returned here must be passed to finishHeader once every field is
        // written.
        int headerStart = ParcelWriter.beginHeader(20293, parcel);
        // Each int field is preceded by writeHeader with its field number and 4.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.primary);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.secondary);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.tertiary);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.quaternary);
        ParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeInt(this.quinary);
        ParcelWriter.writeHeader(parcel, 7, 4);
        parcel.writeInt(this.senary);
        ParcelWriter.writeHeader(parcel, 8, 4);
        // The boolean is written as an int: 1 for true, 0 for false.
        parcel.writeInt(this.enabled ? 1 : 0);
        // The label is the last field, number 9, written through writeString.
        ParcelWriter.writeString(parcel, 9, this.label);
        ParcelWriter.finishHeader(headerStart, parcel);
    }

    public Dimensions() {
        super(0);
    }
}
