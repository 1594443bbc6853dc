/*
 * Wraps a copy of a byte array as a value: equals and hashCode compare contents, and toString
 * prints the bytes as hex.
 */
package util.bytes;

import java.util.Arrays;

import app.parcel2.HexUtils;

/**
 * Immutable copy of a byte array, compared by content.
 */
public final class Bytes {

  public final byte[] data;

  /**
   * Copies the first length bytes, so later changes to the source array do not reach this copy; a
   * source shorter than length makes arraycopy throw.
   */
  public Bytes(int length, byte[] data) {
    this.data = new byte[length];
    System.arraycopy(data, 0, this.data, 0, length);
  }

  public static Bytes copyOf(byte[] data) {
    int len;

    if (data == null) {
      throw new NullPointerException("data must be non-null");
    }
    len = data.length;

    return new Bytes(len, data);
  }

  @Override
  public final boolean equals(Object obj) {
    return (obj instanceof Bytes) && Arrays.equals(((Bytes) obj).data, data);
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(data);
  }

  @Override
  public final String toString() {
    return "Bytes(" + (HexUtils.bytesToHex(data)) + ")";
  }
}
