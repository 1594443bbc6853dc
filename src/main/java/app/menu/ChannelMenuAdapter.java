/*
 * Supplies one navigation-menu row per channel in items. getView fills a reused or newly inflated
 * row with the channel's icon and name. It also attaches a MenuClickListener of type 0 carrying
 * the channel, so a tap is handled by that listener's channel-switch case.
 */
package app.menu;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.viewer.activity.publications.menu.NavigationMenuFragment;
import com.dratazo.viewer.application.Application;
import com.squareup.picasso.b0_2;
import com.squareup.picasso.h0;

import java.util.ArrayList;

public final class ChannelMenuAdapter extends BaseAdapter
{
    public final NavigationMenuFragment fragment;
    public ArrayList items = new ArrayList();

    public ChannelMenuAdapter(NavigationMenuFragment fragment1)
    {
        fragment = fragment1;
    }

    @Override // android.widget.Adapter
    public final int getCount()
    {
        ArrayList arrayList = items;
        // A null items list counts as empty instead of failing.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i)
    {
        return null;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i)
    {
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int index, View _view, ViewGroup viewGroup)
    {
        PSCChannel channel = (PSCChannel) items.get(index);
        View view;
        // A recycled row is reused as it is and only a missing one is inflated, so the views below
        // are found and reset on every call.
        if (_view == null)
        {
            view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.layout_main_menu_navigation_hub_item, null);
        }
        else
        {
            view = _view;
        }
        ImageView imageView = view.findViewById(R.id.main_menu_navigation_hub_item_image_view);
        AppCompatTextView textView = view.findViewById(R.id.main_menu_navigation_hub_item_text);

        // Each call installs a new listener, so a recycled row never keeps the previous channel.
        view.setOnClickListener(new MenuClickListener(this, channel, 0));
        // A null icon URL or the marker "psc-default" shows the application icon. Any other URL is
        // requested with the 50dp placeholder resource and bound to the image view.
        if (channel.getIconUrl() != null && !channel.getIconUrl().equals("psc-default"))
        {
            b0_2 picasso = b0_2.d();
            Uri uri = Uri.parse(channel.getIconUrl());
            h0 request = new h0(picasso, uri, 0);
            if (request.f != null)
            {
                throw new IllegalStateException("Placeholder image already set.");
            }
            request.e = R.drawable.channel_placeholder50dp;
            request.a(imageView, null);
        }
        else
        {
            imageView.setImageDrawable(Application.instance.getAppIcon());
        }

        // A missing or empty name shows the no-channels text, and "psc-default" shows the app name
        // string.
        if (channel.getName() == null || channel.getName().length() <= 0) {
            textView.setText(PSCHelper.RESOURCE().getString(R.string.nav_menu_hub_no_channels));
        } else if (channel.getName().equals("psc-default")) {
            textView.setText(PSCHelper.RESOURCE().getString(com.karumi.dexter.R.string.app_name));
        } else {
            textView.setText(channel.getName());
        }
        return view;
    }
}
