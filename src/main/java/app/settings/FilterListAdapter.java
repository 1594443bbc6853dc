/*
 * List adapter for the filter entries of the sort and filter popup. Each item is a map holding
 * label_key, enable_key and flag_key. A label_key of separator_value turns the row into a thin
 * grey divider; any other row shows its label beside a switch set from enable_key and gets a click
 * listener. NotifyAdapterTask swaps the items list for a rebuilt one and then notifies this
 * adapter.
 */
package app.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import com.beingenious.pandahub.R;
import com.dratazo.components.controls.SwitchDynamicColor;
import com.dratazo.viewer.activity.publications.PublicationsActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.menu.MenuClickListener;
import n1.f_2;

public final class FilterListAdapter extends BaseAdapter {

    public final PublicationsActivity activity;
    public final LayoutInflater inflater;
    /**
     * Left non-final so the refresh task can swap in a rebuilt list; null counts as empty in
     * getCount.
     */
    public ArrayList<HashMap<String, Object>> items;
    public final FilterSortPopup popup;

    @Override
    public final Object getItem(int i) {
        // Items are not exposed through getItem; getView reads the list directly.
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    public FilterListAdapter(FilterSortPopup filterSortPopup1, PublicationsActivity publicationsActivity, ArrayList<HashMap<String, Object>> arrayList) {
        super();
        this.popup = filterSortPopup1;
        this.activity = publicationsActivity;
        this.items = arrayList;
        this.inflater = LayoutInflater.from(publicationsActivity);
    }

    @Override
    public final int getCount() {
        ArrayList<HashMap<String, Object>> arrayList = this.items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        final HashMap hashMap = (HashMap) items.get(i);
        String str = (String) hashMap.get("label_key");

        if (view == null) {
            // Inflated with a null parent, so layout params from the item XML root are not
            // applied. A recycled view is reused as it is, which is why each branch below resets
            // visibility, background and clickability.
            view = inflater.inflate(R.layout.layout_main_settings_popup_filter_list_item, null);
        }

        AppCompatTextView appcompattextview = (AppCompatTextView) view.findViewById(R.id.main_settings_popup_filter_list_item_label);
        SwitchDynamicColor switchdynamiccolor = (SwitchDynamicColor) view.findViewById(R.id.main_settings_popup_filter_list_item_switch);
        // Separator rows get the grayLight color resource as background, hide both label and
        // switch, and have a minimum height of 3 pixels.
        if (str != null && str.equals("separator_value")) {
            view.setBackgroundColor(f_2.c(this.activity, R.color.grayLight));
            appcompattextview.setVisibility(View.GONE);
            switchdynamiccolor.setVisibility(View.GONE);
            view.setClickable(false);
            view.setMinimumHeight(3);
        } else {
            // -1 is the opaque white ARGB value 0xFFFFFFFF, which overrides a grey left on a
            // recycled separator view.
            view.setBackgroundColor(-1);
            view.setClickable(true);
            // A new MenuClickListener with mode 2 is attached on every bind, carrying this row's
            // map.
            view.setOnClickListener(new MenuClickListener(this, hashMap, 2));
            appcompattextview.setVisibility(View.VISIBLE);
            switchdynamiccolor.setVisibility(View.VISIBLE);
            appcompattextview.setText(str);
            // enable_key must hold a Boolean here; a missing value would throw on unboxing.
            switchdynamiccolor.setChecked(((Boolean) hashMap.get("enable_key")).booleanValue());
        }
        return view;
    }
}
