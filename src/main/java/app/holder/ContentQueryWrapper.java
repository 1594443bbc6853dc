/*
 * query takes selection arguments but no selection string; close comes after the last query.
 */
package app.holder;

import android.database.Cursor;
import android.net.Uri;

// Queries a content provider through one client, and releases the client when closed.
public interface ContentQueryWrapper {
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
