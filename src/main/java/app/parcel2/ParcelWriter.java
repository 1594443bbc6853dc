package app.parcel2;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes safe-parcel fields: each field starts with a header int holding the field id in the low
 * 16 bits and the size in the high 16 bits, or 0xFFFF there and the size in a second int. Objects
 * are fields of id 20293 whose size is filled in once their fields are written.
 */
public final class ParcelWriter {

    /** Writes the header of a field of a known size. */
    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    /** Starts a field whose size is not known yet; returns the position of its data. */
    public static int beginVariableData(int id, Parcel parcel) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes the size of the field begun at start (the value of beginVariableData). */
    public static void finishVariableData(int start, Parcel parcel) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** Starts an object (id 20293); returns the position for finishObjectHeader. */
    public static int beginObjectHeader(int id, Parcel parcel) {
        return beginVariableData(id, parcel);
    }

    /** Writes the size of the object begun at start. */
    public static void finishObjectHeader(int start, Parcel parcel) {
        finishVariableData(start, parcel);
    }

    /** Writes a string field; a null string writes nothing. */
    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int start = beginVariableData(id, parcel);
        parcel.writeString(value);
        finishVariableData(start, parcel);
    }

    /** Writes a parcelable field; null writes nothing. */
    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        int start = beginVariableData(id, parcel);
        value.writeToParcel(parcel, flags);
        finishVariableData(start, parcel);
    }

    /** Writes a parcelable as a binder call argument: 1 and the value, or 0 for null. */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    /** Writes the binder of a binder interface (null for null). */
    public static void writeInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
