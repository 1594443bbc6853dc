/*
 * Static helpers over java.io.File, and createFolder is an instance form of createDirectory.
 */
package app.files;

import java.io.File;

/**
 * File helper of the SDK: tests for and creates the directories of the viewer's files.
 */
public class FileManager {

    public FileManager() {
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /** Creates the directory with its missing parents. */
    public static void createDirectory(String path) {
        // The boolean from mkdirs is not returned, so a caller that needs to know the result can
        // call exists() afterwards.
        new File(path).mkdirs();
    }

    public void createFolder(String path) {
        createDirectory(path);
    }
}
