/*
 * Tracks cached files in an access-ordered LinkedHashMap whose first entry is the least recently
 * used; size is the sum of their lengths. The constructor runs initialize, which loads every
 * regular file except the journal and opens the journal for appending. A failed open leaves
 * journal null, which checkOpen treats as closed. removeEntry deletes the file, updates size and
 * redundantOpCount and appends a REMOVE line. trimToSize evicts from the head until the cache
 * fits, and rebuildJournal compacts the log into CLEAN lines.
 */
package http;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

/**
 * A response cache in a directory, bounded in size: the files of the directory are its entries,
 * the least recently used first; the journal file records the removals, and it is rewritten when
 * it holds too many redundant lines.
 */
public class DiskCache {

    public static final String JOURNAL = "journal";
    /** Keys are 1 to 120 characters of [a-z0-9_-]. */
    public static final Pattern KEY_PATTERN = Pattern.compile("[a-z0-9_-]{1,120}");

    /** A cached file: its key and length. */
    public static class Entry {
        public final String key;
        public long length;

        public Entry(String key, long length) {
            this.key = key;
            this.length = length;
        }
    }

    public final File directory;
    public final long maxSize;
    /** Runs the clean-ups off the caller's thread, when given. */
    public final Executor executor;
    /** key -> Entry, in access order */
    public final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>(0, 0.75f, true);
    public long size;
    public int redundantOpCount;
    public boolean initialized;
    /** The open journal; null once the cache is closed. */
    public Writer journal;

    public DiskCache(File directory, long maxSize) {
        this(directory, maxSize, null);
    }

    public DiskCache(File directory, long maxSize, Executor executor) {
        this.directory = directory;
        this.maxSize = maxSize;
        this.executor = executor;
        initialize();
    }

    public static void validateKey(String key) {
        if (!KEY_PATTERN.matcher(key).matches()) {
            throw new IllegalArgumentException("keys must match regex [a-z0-9_-]{1,120}: \"" + key + "\"");
        }
    }

    /** Reads the files of the directory and opens the journal, once. */
    public synchronized void initialize() {
        if (this.initialized) {
            return;
        }
        // listFiles returns null when the directory is missing or unreadable, so the cache then
        // starts empty.
        File[] files = this.directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && !file.getName().equals(JOURNAL)) {
                    // Entries are rebuilt from the directory contents alone; this class writes the
                    // journal but never reads it.
                    this.entries.put(file.getName(), new Entry(file.getName(), file.length()));
                    this.size += file.length();
                }
            }
        }
        try {
            // mkdirs runs after the listing, so a fresh directory simply yields no entries before
            // the journal is created in it.
            this.directory.mkdirs();
            this.journal = new BufferedWriter(new FileWriter(new File(this.directory, JOURNAL), true));
        } catch (IOException e) {
            this.journal = null;
        }
        this.initialized = true;
    }

    public synchronized void checkOpen() {
        if (this.journal == null) {
            throw new IllegalStateException("cache is closed");
        }
    }

    /** Deletes the file of the entry and forgets it. */
    public synchronized void removeEntry(Entry entry) throws IOException {
        File file = new File(this.directory, entry.key);
        // A file that is already gone still counts as removed; only a failed delete throws,
        // leaving size and the map untouched.
        if (file.exists() && !file.delete()) {
            throw new IOException("failed to delete " + file);
        }
        this.size -= entry.length;
        this.redundantOpCount++;
        this.entries.remove(entry.key);
        this.journal.write("REMOVE " + entry.key + "\n");
    }

    /** Removes the least recently used entries until the cache fits in maxSize. */
    public synchronized void trimToSize() throws IOException {
        while (this.size > this.maxSize && !this.entries.isEmpty()) {
            // The first value is the eldest. With maxSize 100 and entries of 60 then 50 bytes,
            // size 110 removes the 60-byte one and stops at 50.
            removeEntry(this.entries.values().iterator().next());
        }
    }

    /** The journal is rewritten once it has 2000 redundant lines and more than live entries. */
    public boolean journalRebuildRequired() {
        // For example, 2000 redundant lines with 1500 live entries require a rebuild, but 2000
        // with 2500 entries do not.
        return this.redundantOpCount >= 2000 && this.redundantOpCount >= this.entries.size();
    }

    /** Writes a new journal holding one line per live entry and swaps it in. */
    public synchronized void rebuildJournal() throws IOException {
        if (this.journal != null) {
            this.journal.close();
        }
        File journalFile = new File(this.directory, JOURNAL);
        File temp = new File(this.directory, JOURNAL + ".tmp");
        Writer writer = new BufferedWriter(new FileWriter(temp));
        try {
            for (Entry entry : this.entries.values()) {
                writer.write("CLEAN " + entry.key + " " + entry.length + "\n");
            }
        } finally {
            writer.close();
        }
        // The temporary file replaces the journal only after it is fully written and closed, so a
        // failed write leaves the old journal file on disk.
        if (!temp.renameTo(journalFile)) {
            throw new IOException("failed to rename " + temp);
        }
        this.journal = new BufferedWriter(new FileWriter(journalFile, true));
    }
}
