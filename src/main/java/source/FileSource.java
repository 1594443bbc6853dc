/*
 * Holds the file a document is read from; it is null until assigned.
 */
package source;

import java.io.File;

/**
 * A document source read from a file.
 */
public class FileSource {
    public File file;
}
