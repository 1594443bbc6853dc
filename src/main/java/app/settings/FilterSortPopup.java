/*
 * Popup window that owns the sort and filter list adapters and builds their row data from stored
 * preferences. Sort rows form a single-choice group over name, status and last update, keyed by
 * sort_by_key with sort_by_update as the default; filter rows mirror two boolean preferences. When
 * a sort row is picked, applySelection writes the new key and posts a task to the UI thread. That
 * task rebuilds the sort rows, notifies the adapter and dispatches a sort notification, so both
 * adapter fields must be set before it runs.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.PopupWindow;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.external.PSCHelper;

import java.util.ArrayList;
import java.util.HashMap;

import graphics.CameraDetectorViewProxy;

public final class FilterSortPopup extends PopupWindow {

    public static final int defaultMode = 0;
    /**
     * Must be assigned before any refresh task runs, since NotifyAdapterTask reads these fields
     * directly.
     */
    public SortListAdapter sortAdapter;
    public FilterListAdapter filterAdapter;

    public FilterSortPopup(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    // Stores the chosen sort order when it changed and refreshes the sort list.
    public static void applySelection(FilterSortPopup popup, HashMap<String, Object> item) {
        String flag = (String) item.get("flag_key");
        String current = CameraDetectorViewProxy.getString("sort_by_key", "sort_by_update");
        // Nothing happens when the row carries no flag or is already the current sort, so tapping
        // the checked row neither rewrites preferences nor refreshes.
        if (flag != null && !flag.equals(current)) {
            SharedPreferences pref = CameraDetectorViewProxy.preferences;
            // If preferences are not available the write is skipped, yet the refresh posted below
            // still runs.
            if (pref != null) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("sort_by_key", flag);
                // apply() updates the in-memory preferences at once and writes them to disk
                // asynchronously.
                editor.apply();
            }

            // Mode 0 makes the task rebuild the sort list rather than the filter list.
            PSCHelper.THREAD().runOnUiThread(new NotifyAdapterTask(popup, 0));
        }
    }

    public static ArrayList<HashMap<String, Object>> buildSortItems() {
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        // At most one of the three rows gets enable_key true. A stored sort_by_status marks only
        // the second row, and an unknown stored value leaves all three unchecked.
        String sortBy = CameraDetectorViewProxy.getString("sort_by_key", "sort_by_update");
        HashMap<String, Object> name = new HashMap<String, Object>();
        name.put("label_key", PSCHelper.RESOURCE().getString(R.string.settings_popup_window_sort_by_name));
        name.put("enable_key", sortBy.equals("sort_by_name"));
        name.put("flag_key", "sort_by_name");
        list.add(name);
        HashMap<String, Object> status = new HashMap<String, Object>();
        status.put("label_key", PSCHelper.RESOURCE().getString(R.string.settings_popup_window_sort_by_status));
        status.put("enable_key", sortBy.equals("sort_by_status"));
        status.put("flag_key", "sort_by_status");
        list.add(status);
        HashMap<String, Object> date = new HashMap<String, Object>();
        date.put("label_key", PSCHelper.RESOURCE().getString(R.string.settings_popup_window_sort_by_update));
        date.put("enable_key", sortBy.equals("sort_by_update"));
        date.put("flag_key", "sort_by_update");
        list.add(date);
        return list;
    }

    public static ArrayList<HashMap<String, Object>> buildFilterItems() {
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> downloaded = new HashMap<String, Object>();
        downloaded.put("label_key", PSCHelper.RESOURCE().getString(R.string.settings_popup_window_filter_downloaded));
        // Filter rows are independent: each enable_key mirrors the boolean preference named by its
        // own flag_key, so both can be on at once.
        downloaded.put("enable_key", CameraDetectorViewProxy.getBoolean("filter_downloaded_key"));
        downloaded.put("flag_key", "filter_downloaded_key");
        list.add(downloaded);
        HashMap<String, Object> notDownloaded = new HashMap<String, Object>();
        notDownloaded.put("label_key", PSCHelper.RESOURCE().getString(R.string.settings_popup_window_filter_not_downloaded));
        notDownloaded.put("enable_key", CameraDetectorViewProxy.getBoolean("filter_not_downloaded_key"));
        notDownloaded.put("flag_key", "filter_not_downloaded_key");
        list.add(notDownloaded);
        return list;
    }
}
