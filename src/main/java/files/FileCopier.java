package files;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Copies files.
public class FileCopier {

    public static void copyFile(File source, File target) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    // Same as copyFile; a failure is logged and leaves the target incomplete.
    public static void copy(File source, File target) {
        try {
            copyFile(source, target);
        } catch (IOException e) {
            Log.e("FileCopier", "Error while copying " + source + " to " + target, e);
        }
    }
}
