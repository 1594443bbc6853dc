package app.lrucache;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;

/**
 * A cache of entries stored as files in a directory, bounded in total size, the least recently
 * used entry first. A journal records every removal; it is rewritten when it holds too many
 * redundant lines.
 */
public class DiskLruCache {

    public static final String JOURNAL = "journal";

    public final File directory;
    public final long maxSize;
    public long size;
    /** key -> DiskLruEntry, in access order */
    public final LinkedHashMap<String, DiskLruEntry> lruEntries = new LinkedHashMap<>(0, 0.75f, true);
    public int redundantOpCount;
    public boolean initialized;
    public boolean closed;
    public Writer journalWriter;

    public DiskLruCache(File directory, long maxSize) throws IOException {
        this.directory = directory;
        this.maxSize = maxSize;
        this.journalWriter = new BufferedWriter(new FileWriter(new File(directory, JOURNAL), true));
        this.initialized = true;
    }

    /** Deletes the files of the entry and forgets it. */
    public boolean removeEntry(DiskLruEntry entry) throws IOException {
        for (int i = 0; i < entry.cleanFiles.length; i++) {
            File file = entry.cleanFiles[i];
            if (file.exists() && !file.delete()) {
                throw new IOException("failed to delete " + file);
            }
            this.size -= entry.lengths[i];
            entry.lengths[i] = 0;
        }
        this.redundantOpCount++;
        this.journalWriter.write("REMOVE " + entry.key + "\n");
        this.lruEntries.remove(entry.key);
        return true;
    }

    /** The journal is rewritten once it has 2000 redundant lines and more than live entries. */
    public boolean journalRebuildRequired() {
        return this.redundantOpCount >= 2000 && this.redundantOpCount >= this.lruEntries.size();
    }

    /** Writes a new journal holding one line per live entry and swaps it in. */
    public synchronized void rebuildJournal() throws IOException {
        if (this.journalWriter != null) {
            this.journalWriter.close();
        }
        File journal = new File(this.directory, JOURNAL);
        File temp = new File(this.directory, JOURNAL + ".tmp");
        Writer writer = new BufferedWriter(new FileWriter(temp));
        try {
            for (DiskLruEntry entry : this.lruEntries.values()) {
                StringBuilder line = new StringBuilder("CLEAN ").append(entry.key);
                for (long length : entry.lengths) {
                    line.append(' ').append(length);
                }
                writer.write(line.append('\n').toString());
            }
        } finally {
            writer.close();
        }
        if (!temp.renameTo(journal)) {
            throw new IOException("failed to rename " + temp);
        }
        this.journalWriter = new BufferedWriter(new FileWriter(journal, true));
    }
}
