/*
 * Serves read-only files to content URIs whose path has the form /<n>/<rest>, where n is the
 * length of the file path at the end of rest and the part before it names a cached archive.
 * getFilePath turns the URI into a local path under the base directory that PscHelper returns for
 * that archive, and both getType and openFile go through it. A path that can't be parsed, or that
 * escapes the base, becomes //not_found. Insert, update, delete and query do nothing.
 */
package com.dratazo.sdk.core.misc.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import app.notify.PscHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlFileProvider extends ContentProvider {

    /**
     * Group 1 is the decimal length of the relative tail, and group 2 is everything after it.
     */
    public static final Pattern pathPattern = Pattern.compile("/([0-9]+)/(.+)");

    public static String getFilePath(Uri uri) {
        Matcher matcher = pathPattern.matcher(uri.getPath());

        if (matcher.find()) {
            MatchResult matchResult = matcher.toMatchResult();
            int length = Integer.parseInt(matchResult.group(1));
            String path = matchResult.group(2);
            String prefix = path.substring(0, path.length() - length).replace("-extract/", ".zip").replaceAll("(https?):/([^/])", "$1://$2");
            String base = PscHelper.getCachedFilePath(prefix);
            String relative = path.substring(path.length() - length);
            // Rejects tails such as ../ that resolve to somewhere outside the base.
            if (isInsideBase(base, relative)) {
                return "//" + base + "/" + relative;
            }
        }

        return "//not_found";
    }

    private static boolean isInsideBase(String base, String relative) {
        try {
            File baseDir = new File("//" + base).getCanonicalFile();
            File target = new File(baseDir, relative).getCanonicalFile();
            String basePath = baseDir.getPath();
            // The trailing separator stops a sibling such as /a/bc from passing as inside /a/b,
            // while the equals check still accepts the base itself.
            String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return target.getPath().equals(basePath) || target.getPath().startsWith(basePrefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        String uriStr = getFilePath(uri);

        final int extPos = uriStr.lastIndexOf('.');
        // //not_found has no dot, so it yields null; the test extPos > 0 also skips a dot at index
        // 0.
        if (extPos > 0)
        {
            String ext = uriStr.substring(extPos + 1);
            MimeTypeMap mine = MimeTypeMap.getSingleton();
            return mine.getMimeTypeFromExtension(ext);
        }

        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final boolean onCreate() {
        return true;
    }

    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String filePath = getFilePath(uri);
        File file = new File(filePath);
        // The requested mode is ignored, so files are always opened read-only.
        int accessType = ParcelFileDescriptor.MODE_READ_ONLY;

        return ParcelFileDescriptor.open(file, accessType);
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
