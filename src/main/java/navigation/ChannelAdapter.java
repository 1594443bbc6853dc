package navigation;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import channels.StringOptionAdapter;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.viewer.activity.launch.LauncherActivity;
import com.dratazo.viewer.activity.publications.menu.NavigationMenuFragment;
import com.dratazo.viewer.application.Application;
import com.squareup.picasso.b0_2;
import com.squareup.picasso.h0;

/**
 * Rows of the other channels in the navigation drawer: icon and name; a tap opens that channel.
 */
public class ChannelAdapter extends StringOptionAdapter {
    public final NavigationMenuFragment fragment;

    public ChannelAdapter(NavigationMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        final PSCChannel channel = (PSCChannel) items.get(index);
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_main_menu_navigation_hub_item, null);
        ImageView imageView = view.findViewById(R.id.main_menu_navigation_hub_item_image_view);
        AppCompatTextView textView = view.findViewById(R.id.main_menu_navigation_hub_item_text);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LauncherActivity.startLauncher(channel, true, null);
            }
        });

        // A null or "psc-default" icon shows the app icon.
        String iconUrl = channel.getIconUrl();
        if (iconUrl != null && !iconUrl.equals("psc-default")) {
            h0 request = new h0(b0_2.d(), Uri.parse(iconUrl), 0);
            request.e = R.drawable.channel_placeholder50dp;
            request.a(imageView, null);
        } else {
            imageView.setImageDrawable(Application.instance.getAppIcon());
        }

        String name = channel.getName();
        if (name == null || name.length() <= 0) {
            textView.setText(PSCHelper.RESOURCE().getString(R.string.nav_menu_hub_no_channels));
        } else {
            textView.setText(name);
        }
        return view;
    }
}
