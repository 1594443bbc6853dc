package app.lrucache;

import java.io.File;

/** An entry of a DiskLruCache: its key, and the files of its values with their lengths. */
public class DiskLruEntry {

    public final String key;
    public final long[] lengths;
    public final File[] cleanFiles;

    public DiskLruEntry(String key, File[] cleanFiles) {
        this.key = key;
        this.cleanFiles = cleanFiles;
        this.lengths = new long[cleanFiles.length];
        for (int i = 0; i < cleanFiles.length; i++) {
            this.lengths[i] = cleanFiles[i].length();
        }
    }
}
