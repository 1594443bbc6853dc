/*
 * Passes the row view to the superclass and keeps the adapter; camera starts null and is set from
 * outside this class.
 */
package app.ui;

import android.view.View;

import app.tasks.WorldPagerAdapter;

/**
 * A row of the renderer list: the row view (a) and the element it shows (camera), from the
 * adapter of the list (source).
 */
public class CameraPublication extends m5.b1_2 {

    public final WorldPagerAdapter source;
    /** The element shown in the row, null while the row is recycled. */
    public TransformLayout camera = null;

    public CameraPublication(WorldPagerAdapter source, View view) {
        super(view);
        this.source = source;
    }
}
