/*
 * List adapter for the sort entries of the sort and filter popup. Each row shows its label and a
 * check icon tinted with the theme's primary color, visible only on the row whose enable_key is
 * true. Tapping a row hands its map to an ItemClickListener, which applies that sort choice. Rows
 * come from items, which the refresh task replaces before notifying.
 */
package app.settings;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.viewer.activity.publications.PublicationsActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.theme.ThemeColor;
import theme.ThemeColors;

public final class SortListAdapter extends BaseAdapter {

    /**
     * Left non-final so NotifyAdapterTask can swap in a rebuilt list; null counts as empty in
     * getCount.
     */
    public ArrayList<HashMap<String, Object>> items;
    public final LayoutInflater inflater;
    public final FilterSortPopup popup;

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    public SortListAdapter(FilterSortPopup filterSortPopup, PublicationsActivity publicationsActivity, ArrayList<HashMap<String, Object>> arrayList) {
        super();
        this.popup = filterSortPopup;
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
        final HashMap hashSet = (HashMap) items.get(i);
        String s = (String) hashSet.get("label_key");
        // enable_key must be a Boolean; each map built by buildSortItems has one.
        boolean flag = ((Boolean) hashSet.get("enable_key")).booleanValue();
        if (view == null) {
            // A recycled view keeps its old listener and icon state until they are reset below.
            view = inflater.inflate(R.layout.layout_main_settings_popup_sort_list_item, null);
        }

        // This listener is replaced a few lines later by one with mode 1, and both modes act the
        // same.
        view.setOnClickListener(new ItemClickListener(this, hashSet, 0));
        TextView textview = (AppCompatTextView) view.findViewById(R.id.main_settings_popup_sort_list_item_label);
        AppCompatImageView appcompatimageview = (AppCompatImageView) view.findViewById(R.id.main_settings_popup_sort_list_item_image);
        // The check drawable is loaded and tinted on every bind rather than cached.
        Drawable drawable = PSCHelper.RESOURCE().getDrawable(R.drawable.settings_menu_check24dp);
        appcompatimageview.setImageDrawable(PSCHelper.RESOURCE().colorDrawable(drawable, ThemeColors.getInstance().getColor(ThemeColor.PRIMARY)));

        view.setOnClickListener(new ItemClickListener(this, hashSet, 1));
        textview.setText(s);
        // 4 is View.INVISIBLE and 0 is View.VISIBLE, so unchecked rows keep the icon's space and
        // their labels stay aligned.
        int visibility = 4;
        if (flag) {
            visibility = 0;
        }
        appcompatimageview.setVisibility(visibility);
        return view;
    }
}
