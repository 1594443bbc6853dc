/*
 * Feeds the project folder list. It turns each entry of items, a list of maps with id, name and
 * thumb keys, into a numbered row with a bordered thumbnail. The count stays at zero until items
 * is set, and each row's click goes to a SelectionClickListener carrying that entry's id.
 */
package app.projectfolder;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.beingenious.pandahub.R;
import com.bumptech.glide.k_2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import k7.f_2;

import app.bindings.AppPaths;
import app.imaging.BorderTransformation;
import app.ui.SelectionClickListener;

public final class ProjectFolderAdapter extends BaseAdapter {
    /**
     * Raw list whose elements getView casts to Map. While it is null getCount reports an empty
     * list.
     */
    public ArrayList items = null;
    public final LayoutInflater inflater;
    public final ProjectFolderSummaryFragment fragment;

    public ProjectFolderAdapter(ProjectFolderSummaryFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        ArrayList arrayList = this.items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        // Always null; rows are built from items directly inside getView, not through this method.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // Values are cast to String, so an entry missing a key gives null text, and string
        // concatenation puts the word null into the thumbnail URL.
        Map map = (Map) items.get(position);
        String str = (String) map.get("id");
        String str2 = (String) map.get("name");
        String str3 = (String) map.get("thumb");
        // A new row is inflated only when the ListView offers none to recycle. A recycled row has
        // its text, image and listener overwritten below.
        if (view == null) {
            view = inflater.inflate(R.layout.psc_project_folder_summary_item, null);
        }
        TextView textView = (AppCompatTextView) view.findViewById(R.id.psc_project_folder_menu_list_item_index);
        AppCompatImageView imageView = (AppCompatImageView) view.findViewById(R.id.psc_project_folder_menu_list_item_image);
        TextView textView2 = (AppCompatTextView) view.findViewById(R.id.psc_project_folder_menu_list_item_name);
        // The index is one-based, so position 0 shows 1.
        textView.setText(String.format(Locale.getDefault(), "%d", new Object[]{Integer.valueOf(position + 1)}));
        textView2.setText(str2);
        ProjectFolderSummaryFragment host = this.fragment;
        // The first request loads the bundled placeholder drawable with the same 5 and #CCCCCC
        // border arguments as the thumbnail, and it is used below as the thumbnail's fallback.
        com.bumptech.glide.n_2 placeholderManager = com.bumptech.glide.b_2.d(host.j());
        Integer valueOf = Integer.valueOf(R.drawable.psc_summary_placeholder60dp);
        k_2 placeholderBuilder = placeholderManager.l(Drawable.class);
        k_2 placeholderRequest = placeholderBuilder.u(placeholderBuilder.B(valueOf));
        BorderTransformation placeholderBorder = new BorderTransformation(host.j(), 5, "#CCCCCC");
        k_2 placeholder = placeholderRequest.a((f_2) new f_2().q(placeholderBorder, true));
        com.bumptech.glide.n_2 thumbManager = com.bumptech.glide.b_2.d(host.j());
        // The thumbnail URL joins the base URL, /resource/, the thumb value and a fixed suffix, so
        // thumb abc gives <base>/resource/abc-2x_fit_97_97.
        Uri uri = Uri.parse(AppPaths.getBaseUrl() + "/resource/" + str3 + "-2x_fit_97_97");
        k_2 thumbBuilder = thumbManager.l(Drawable.class);
        k_2 thumbRequest = thumbBuilder.B(uri);
        // android.resource URIs get the same extra step as resource ids; the placeholder request is the fallback
        k_2 thumbWithFallback = (uri != null && "android.resource".equals(uri.getScheme()) ? thumbBuilder.u(thumbRequest) : thumbRequest).x(placeholder);
        BorderTransformation thumbBorder = new BorderTransformation(host.j(), 5, "#CCCCCC");
        thumbWithFallback.a((f_2) new f_2().q(thumbBorder, true)).y(imageView);
        // A new listener is set on every bind, so a recycled row never keeps the previous entry's
        // id.
        view.setOnClickListener(new SelectionClickListener(this, str, 3));
        return view;
    }
}
