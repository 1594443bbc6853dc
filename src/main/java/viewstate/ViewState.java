/*
 * Serves map tiles from an SQLite file that is opened read-only on the first tile request and kept
 * open after that. Each getTile call flips the row number, queries the one matching blob and
 * decodes it into a Bitmap. The metadata fields are set from outside; getTile reads only path and
 * database.
 */
package viewstate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.holder.SessionStore;
import app.tilesource.TileSource;
import geo.GeoBounds;

/**
 * An MBTiles file as a tile source: its metadata (read through store) and its tiles, read from
 * the tiles table (rows are numbered from the bottom, as MBTiles stores them).
 */
public class ViewState extends TileSource {
    public final String path;
    public SessionStore store;
    public float minZoom;
    public float maxZoom;
    public GeoBounds bounds;
    public SQLiteDatabase database;

    public ViewState(String name, String path) {
        super(name);
        this.path = path;
    }

    @Override
    public Bitmap getTile(int zoom, int x, int y) {
        // The handle is opened lazily, and later calls reuse it; nothing here closes it.
        if (this.database == null) {
            this.database = SQLiteDatabase.openDatabase(this.path, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
        // MBTiles counts rows from the bottom, while y counts from the top. At zoom 2, y 0 becomes
        // row (4-1-0)=3 and y 3 becomes row 0.
        int row = (1 << zoom) - 1 - y;
        Cursor cursor = this.database.rawQuery("select tile_data from tiles where zoom_level = ? and tile_column = ? and tile_row = ?",
                new String[]{String.valueOf(zoom), String.valueOf(x), String.valueOf(row)});
        try {
            // If no tile is stored at that position, the result is null rather than an empty
            // bitmap.
            if (!cursor.moveToFirst()) {
                return null;
            }
            byte[] data = cursor.getBlob(0);
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } finally {
            // The cursor is closed on every path, including the early null return.
            cursor.close();
        }
    }
}
