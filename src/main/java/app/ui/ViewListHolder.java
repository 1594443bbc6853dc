package app.ui;

import android.content.Context;

import java.util.ArrayList;

/**
 * Only keeps the child views in a list. Adding does not check for duplicates, and removing takes
 * out the first match.
 */
public final class ViewListHolder extends SyncedListView {
    /** The children of the list under the name this view reads. */
    public ArrayList views = children;

    @Override
    public final void addChild(BaseMapView view, int flag) {
        views.add(view);
    }

    @Override
    public final void removeChild(BaseMapView view) {
        views.remove(view);
    }

    public ViewListHolder(Context _context) {
        super(_context);
    }
}
