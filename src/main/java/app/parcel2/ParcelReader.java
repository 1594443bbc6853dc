/*
 * Reads fields whose int header packs an id and a size. Each reader takes the header the caller
 * already read, works out the size through readSize and reads the value. It then resets the
 * position to the field's end so the next header lines up. validateObjectHeader must run first to
 * get the end offset, and ensureAtEnd checks that offset after the last field.
 */
package app.parcel2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads the safe-parcel fields written by ParcelWriter. A field header holds the field id in its
 * low 16 bits and the size in its high 16 bits (0xFFFF there: the size follows as an int).
 */
public final class ParcelReader {

    /** The id of an object header. */
    public static final int OBJECT_HEADER = 20293;

    /** The size of the field of the given header; reads the extra size int when there is one. */
    public static int readSize(int header, Parcel parcel) {
        // Example: 0x00080002 is field 2 with 8 bytes; 0xFFFF0003 is field 3, whose size is the
        // next int.
        if ((header & 0xFFFF0000) != 0xFFFF0000) {
            // The shift is signed, so the mask keeps sizes non-negative: 0x80000001 gives 0x8000.
            return (header >> 16) & 0xFFFF;
        }
        return parcel.readInt();
    }

    /** Reads an object header and returns the parcel position where the object ends. */
    public static int validateObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(header, parcel);
        int start = parcel.dataPosition();
        // The cast keeps the low 16 bits unsigned; the size has already been read, so the position
        // is past it even when this throws.
        if ((char) header != OBJECT_HEADER) {
            throw new IllegalStateException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        // An end below start means start plus size overflowed int; an end above dataSize means the
        // size runs past the parcel.
        if (end < start || end > parcel.dataSize()) {
            throw new IllegalStateException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    /** Fails unless the parcel position is exactly the end of the object. */
    public static void ensureAtEnd(int end, Parcel parcel) {
        // Any position other than end, before it or past it, fails.
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end);
        }
    }

    /** Skips the field of the given header. */
    public static void skipUnknownField(int header, Parcel parcel) {
        int size = readSize(header, parcel);
        // Moves past the payload without reading it.
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /** Fails unless the field of the given header has the expected size. */
    public static void checkFieldSize(Parcel parcel, int header, int expected) {
        // readSize consumes an extended size int first, so the next read starts at the payload.
        checkSize(parcel, readSize(header, parcel), expected);
    }

    /** Fails unless a field size read before is the expected one. */
    public static void checkSize(Parcel parcel, int size, int expected) {
        if (size != expected) {
            throw new IllegalStateException("Expected size " + expected + " got " + size
                    + " (0x" + Integer.toHexString(size) + ")");
        }
    }

    public static int readInt(int header, Parcel parcel) {
        checkFieldSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static long readLong(int header, Parcel parcel) {
        checkFieldSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static boolean readBoolean(int header, Parcel parcel) {
        checkFieldSize(parcel, header, 4);
        // Booleans take a full 4-byte int; any nonzero value is true.
        return parcel.readInt() != 0;
    }

    /** A string field; null for a field of size 0. */
    public static String createString(int header, Parcel parcel) {
        int size = readSize(header, parcel);
        int start = parcel.dataPosition();
        // Size 0 marks an absent value and leaves the position at the field's end.
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        // Resetting to start plus size skips padding after the value: start 40 and size 12 put the
        // next header at 52.
        parcel.setDataPosition(start + size);
        return value;
    }

    /** A byte array field; null for a field of size 0. */
    public static byte[] createByteArray(int header, Parcel parcel) {
        int size = readSize(header, parcel);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        byte[] value = parcel.createByteArray();
        parcel.setDataPosition(start + size);
        return value;
    }

    /** A bundle field; null for a field of size 0. */
    public static Bundle createBundle(int header, Parcel parcel) {
        int size = readSize(header, parcel);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle value = parcel.readBundle();
        parcel.setDataPosition(start + size);
        return value;
    }

    /** A parcelable field made by the creator; null for a field of size 0. */
    public static Parcelable createParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = readSize(header, parcel);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // The creator reads from the current position; how much it reads doesn't matter, since the
        // position is reset afterwards.
        Parcelable value = (Parcelable) creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    /** A list field of parcelables made by the creator; null for a field of size 0. */
    public static ArrayList createTypedList(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = readSize(header, parcel);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList value = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(start + size);
        return value;
    }
}
