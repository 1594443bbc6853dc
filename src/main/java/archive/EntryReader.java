/*
 * Holds reading state for one entry: the running checksum, the current data source and a waiting
 * flag.
 */
package archive;

import asyncio.Emitter;

import java.util.zip.CRC32;

/**
 * Reads a compressed entry from a data emitter, keeping the CRC of what it read; waiting is set
 * while it waits for more data.
 */
public class EntryReader {
    public final CRC32 crc = new CRC32();
    public boolean waiting;
    public Emitter source;

    /** Reads again from the emitter. */
    public void resume(Emitter emitter) {
        this.source = emitter;
        this.waiting = false;
    }
}
