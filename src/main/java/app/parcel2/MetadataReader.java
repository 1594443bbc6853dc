/*
 * Finds a metadata table inside a font buffer. It scans the big-endian table directory for the
 * "meta" entry, then scans that table's entries for "Emji" or "emji". It returns a MetadataTable
 * over the little-endian root found there, or throws IOException unchecked.
 */
package app.parcel2;

import app.metadata.MetadataTable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

public abstract class MetadataReader {

  public static MetadataTable readMetadata(MappedByteBuffer byteBuffer) {
    // Working on a duplicate gives this method its own position and byte order, so the caller's
    // buffer cursor is left untouched.
    ByteBuffer buf = byteBuffer.duplicate();
    buf.order(ByteOrder.BIG_ENDIAN);
    buf.position(buf.position() + 4);
    int numberOfTables = buf.getShort() & 65535;
    if (numberOfTables > 100) throw sneakyThrow(new IOException("Cannot read metadata."));
    buf.position(buf.position() + 6);
    long metaOffset = -1;
    int i = 0;
    while (true) {
      if (i >= numberOfTables) break;
      int tag = buf.getInt();
      // Each directory record is 16 bytes: tag, skipped int, offset, skipped int. The skips keep
      // the reads aligned to the next record.
      buf.position(buf.position() + 4);
      long offset = buf.getInt() & 4294967295L;
      buf.position(buf.position() + 4);
      // "meta" table
      if (1835365473 == tag) {
        metaOffset = offset;
        break;
      }
      ++i;
    }
    if (metaOffset == -1) throw sneakyThrow(new IOException("Cannot read metadata."));
    buf.position(buf.position() + (int) (metaOffset - buf.position()));
    buf.position(buf.position() + 12);
    long numberOfTags = buf.getInt() & 4294967295L;
    for (i = 0; i < numberOfTags; ++i) {
      int tag = buf.getInt();
      long offset = buf.getInt() & 4294967295L;
      buf.getInt();
      // "Emji" or "emji" entry
      if (1164798569 == tag || 1701669481 == tag) {
        // Entry offsets are relative to the meta table. For example, meta at 400 with an entry
        // offset of 40 gives position 440.
        buf.position((int) (offset + metaOffset));
        MetadataTable metadata = new MetadataTable();
        buf.order(ByteOrder.LITTLE_ENDIAN);
        // The root is located by a little-endian offset relative to where it is stored. For
        // example, position 440 holding 12 puts the table at 452.
        int stringMapPosition = buf.position() + buf.getInt(buf.position());
        metadata.buffer = buf;
        metadata.tablePosition = stringMapPosition;
        metadata.vtableStart = (stringMapPosition - buf.getInt(stringMapPosition));
        metadata.vtableSize = buf.getShort(metadata.vtableStart);
        return metadata;
      }
    }
    throw sneakyThrow(new IOException("Cannot read metadata."));
  }

  // Throws a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
