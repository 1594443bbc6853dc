/*
 * Click handler for sort rows that passes the row's map and the adapter's popup to
 * FilterSortPopup.applySelection.
 */
package app.settings;

import android.view.View;

import java.util.HashMap;

public final class ItemClickListener implements View.OnClickListener {

    public final SortListAdapter adapter;
    public final HashMap item;
    public final int mode;

    public ItemClickListener(SortListAdapter sortListAdapter, HashMap hashMap, int i) {
        this.mode = i;
        this.adapter = sortListAdapter;
        this.item = hashMap;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        SortListAdapter adapter = this.adapter;
        HashMap item = this.item;
        // Both branches make the same call, so the mode value chosen by SortListAdapter does not
        // change the outcome.
        switch (i) {
            case 0:
                FilterSortPopup.applySelection(adapter.popup, item);
                return;
            default:
                FilterSortPopup.applySelection(adapter.popup, item);
        }
    }
}
