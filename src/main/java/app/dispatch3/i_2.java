/*
 * A cursor query through one client. z takes only selection arguments and no selection string, and
 * close releases the client.
 */
package app.dispatch3;

import android.database.Cursor;
import android.net.Uri;

// Queries a content provider through one client, and releases the client when closed
// (implemented by TaggedDispatcher).
public interface i_2 {
    Cursor z(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
