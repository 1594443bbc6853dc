package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import app.settings.FilterListAdapter;
import app.settings.NotifyAdapterTask;
import com.dratazo.sdk.external.PSCHelper;
import graphics.CameraDetectorViewProxy;
import java.util.HashMap;

// Click on a filter row: flips the stored flag of the row and refreshes the filter list.
public class FilterItemClickListener implements View.OnClickListener {
    public final FilterListAdapter adapter;
    public final HashMap<String, Object> item;
    public final int kind;

    public FilterItemClickListener(FilterListAdapter adapter, HashMap<String, Object> item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        String flag = (String) item.get("flag_key");
        SharedPreferences pref = CameraDetectorViewProxy.preferences;
        if (pref != null) {
            pref.edit().putBoolean(flag, !CameraDetectorViewProxy.getBoolean(flag)).apply();
        }
        // Mode 1 rebuilds the filter list from the preferences.
        PSCHelper.THREAD().runOnUiThread(new NotifyAdapterTask(adapter.popup, 1));
    }
}
