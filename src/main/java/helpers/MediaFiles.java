package helpers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.MimeTypeMap;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

// Saving a file given by a publication into the device's shared media folders.
public class MediaFiles {

    // Writes the content to a temporary file in the cache folder. Content holding "base64,"
    // (a data URL or plain base64 after that marker) is decoded; other content is written as text.
    public static File createTempFile(PSCProjectFolderActivity activity, String content, String fileName) throws IOException {
        byte[] bytes;
        int marker = content.indexOf("base64,");
        if (marker != -1) {
            bytes = Base64.decode(content.substring(marker + 7), Base64.DEFAULT);
        } else {
            bytes = content.getBytes(StandardCharsets.UTF_8);
        }
        File file = File.createTempFile("save", null, activity.getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    // ".ext" for a MIME type, or null when it is unknown.
    public static String extensionForMime(String mimeType) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return extension == null ? null : "." + extension;
    }

    // The shared folder for a kind of media: pictures, movies, music, or else downloads.
    public static String directoryForMime(String mimeType) {
        if (mimeType != null && mimeType.startsWith("image/")) {
            return Environment.DIRECTORY_PICTURES;
        }
        if (mimeType != null && mimeType.startsWith("video/")) {
            return Environment.DIRECTORY_MOVIES;
        }
        if (mimeType != null && mimeType.startsWith("audio/")) {
            return Environment.DIRECTORY_MUSIC;
        }
        return Environment.DIRECTORY_DOWNLOADS;
    }

    // The MediaStore collection for a kind of media, matching directoryForMime.
    public static Uri collectionForMime(String mimeType) {
        if (mimeType != null && mimeType.startsWith("image/")) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        if (mimeType != null && mimeType.startsWith("video/")) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        if (mimeType != null && mimeType.startsWith("audio/")) {
            return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        return MediaStore.Downloads.EXTERNAL_CONTENT_URI;
    }

    // Copies the file into the collection under the name and folder (API 29 and later). The entry
    // stays pending until the copy is complete; returns false when it could not be written.
    public static boolean saveToMediaStore(PSCProjectFolderActivity activity, File file, String name, String mimeType, Uri collection, String directory) {
        ContentResolver resolver = activity.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, directory);
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        Uri item = resolver.insert(collection, values);
        if (item == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(item)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            resolver.delete(item, null, null);
            return false;
        }
        values.clear();
        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
        resolver.update(item, values, null, null);
        return true;
    }
}
