// Stand-in for the device's media store (the system provider behind android.provider.MediaStore,
// authority "media"), not the real one: it keeps the rows that are inserted (their values, by id) in
// memory and each row's file under the cache folder ("media/<id>"); a query lists the rows of a
// collection, update and delete change or drop a row. The host (the tests, the start example)
// installs it as Android has it running.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class MediaStoreProvider extends ContentProvider {

    static final String[] COLUMNS = {BaseColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.IS_PENDING};

    /** Row id - 1 -> its values (and its collection, under "collection"), null once deleted. */
    final ArrayList<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri collection, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("collection", collection.toString());
        rows.add(row);
        return ContentUris.withAppendedId(collection, rows.size());
    }

    /** The row of an item's URI, or null. */
    synchronized ContentValues row(Uri item) {
        int id = (int) ContentUris.parseId(item);
        return id >= 1 && id <= rows.size() ? rows.get(id - 1) : null;
    }

    @Override
    public synchronized int update(Uri item, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = row(item);
        if (row == null) {
            return 0;
        }
        // Any live row counts as matched and takes the values as given, since the selection is
        // ignored; MediaStore applies the selection to decide which rows change.
        row.putAll(values);
        return 1;
    }

    @Override
    public synchronized int delete(Uri item, String selection, String[] selectionArgs) {
        if (row(item) == null) {
            return 0;
        }
        rows.set((int) ContentUris.parseId(item) - 1, null);
        file(item).delete();
        return 1;
    }

    /** The rows of a collection (the selection is not applied). */
    @Override
    public synchronized Cursor query(Uri collection, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The projection and sort order are ignored as well: the cursor always has these five
        // columns in id order, where MediaStore gives the columns asked for.
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (int i = 0; i < rows.size(); i++) {
            ContentValues row = rows.get(i);
            if (row != null && collection.toString().equals(row.getAsString("collection"))) {
                cursor.addRow(new Object[] {i + 1, row.get(COLUMNS[1]), row.get(COLUMNS[2]), row.get(COLUMNS[3]), row.get(COLUMNS[4])});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri item) {
        ContentValues row = row(item);
        return row != null ? row.getAsString(MediaStore.MediaColumns.MIME_TYPE) : null;
    }

    File file(Uri item) {
        File dir = new File(getContext().getCacheDir(), "media");
        dir.mkdirs();
        return new File(dir, String.valueOf(ContentUris.parseId(item)));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri item, String mode) throws FileNotFoundException {
        if (row(item) == null) {
            throw new FileNotFoundException(item.toString());
        }
        return ParcelFileDescriptor.open(file(item), ParcelFileDescriptor.parseMode(mode));
    }
}
