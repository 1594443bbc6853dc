/*
 * Finds a zip file's end-of-central-directory record by scanning backwards for its signature, then
 * returns the central directory's size and offset.
 */
package app.parcel2;

import zip.ZipEndRecord;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.ZipException;

public abstract class ZipEndLocator {
    public static ZipEndRecord findEndOfCentralDirectory(RandomAccessFile randomAccessFile) throws IOException {
        long fileLength = randomAccessFile.length();
        // Starts at the last offset where a 22-byte record could begin; a file shorter than that
        // is rejected.
        long position = fileLength - 22;
        if (position < 0) {
            throw new ZipException("File too short to be a zip file: " + randomAccessFile.length());
        }
        // The record is 22 bytes plus a comment of at most 65535 bytes.
        long minPosition = fileLength - 65558;
        if (minPosition < 0) {
            minPosition = 0;
        }
        // End of central directory signature, byte-swapped to match readInt()
        int signature = Integer.reverseBytes(101010256);
        // Steps back one byte at a time; for example, a 100-byte file is probed at offsets 78 down
        // to 0.
        do {
            randomAccessFile.seek(position);
            if (randomAccessFile.readInt() == signature) {
                // Skips the four 2-byte disk-number and entry-count fields that come before the
                // size.
                randomAccessFile.skipBytes(2);
                randomAccessFile.skipBytes(2);
                randomAccessFile.skipBytes(2);
                randomAccessFile.skipBytes(2);
                ZipEndRecord zipEndRecord = new ZipEndRecord(1);
                // Zip stores integers little-endian but readInt reads big-endian, so the bytes are
                // reversed. The mask makes the value unsigned, so sizes above 2^31 - 1 stay
                // positive.
                zipEndRecord.centralDirectorySize = Integer.reverseBytes(randomAccessFile.readInt()) & 0xffffffffL;
                zipEndRecord.centralDirectoryOffset = Integer.reverseBytes(randomAccessFile.readInt()) & 0xffffffffL;
                return zipEndRecord;
            }
            position--;
        } while (position >= minPosition);
        // Reached only when no probed offset holds the signature.
        throw new ZipException("End Of Central Directory signature not found");
    }
}
