/*
 * d() loads the whole file into one array and throws IOException when the file cannot be read.
 */
package jo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * File helpers.
 */
public class FileIO {
    /** The whole content of the file. */
    public static byte[] d(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }
}
