/*
 * Fills the navigation drawer with a header showing the current channel's icon and name, a
 * settings button, the app version and a list of channels. onViewCreated binds the header views
 * and creates the channel adapter into public fields. Because onStart comes after onViewCreated,
 * the header updater posted to the UI thread and the channel list updater run on a background
 * thread both find those fields already set. The version text is built once and cached in a static
 * field of Application.
 */
package com.dratazo.viewer.activity.publications.menu;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import listener.ClickListener;

import app.menu.ChannelListUpdater;
import app.menu.ChannelMenuAdapter;
import app.menu.MenuHeaderUpdater;

import com.beingenious.pandahub.R;
import com.google.android.material.button.MaterialButton;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.viewer.application.Application;

public class NavigationMenuFragment extends Fragment {
    /**
     * Public so the updaters started in onStart can reach it. It is null until onViewCreated runs.
     */
    public MaterialButton settingsButton;
    public ImageView channelIcon;
    public AppCompatTextView channelName;

    /**
     * Created in onViewCreated and shared with the channel list updater.
     */
    public ChannelMenuAdapter adapter;

    @Override
    public final void onStart() {
        super.onStart();

        PSCHelper.THREAD().runOnUiThread(new MenuHeaderUpdater(this));
        // The channel list is rebuilt on a background thread each time the fragment starts.
        PSCHelper.THREAD().runOnBackgroundThread(new ChannelListUpdater(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_main_menu_navigation_hub_fragment, container, false);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ListView channelsList = view.findViewById(R.id.main_menu_hub_channel_list);

        AppCompatTextView channelVersion = view.findViewById(R.id.main_menu_hub_channel_version);

        channelIcon = view.findViewById(R.id.main_menu_hub_channel_icon);

        channelName = view.findViewById(R.id.main_menu_hub_channel_name);

        settingsButton = view.findViewById(R.id.main_menu_hub_channel_settings_button);
        settingsButton.setOnClickListener(new ClickListener(this, 2));

        String versionText;

        // The version text is computed only while the static cache is null. It is the version
        // label, a space and the package's versionName. Later views reuse the cached string.
        if (Application.versionText == null) {
            Context context = Application.instance.getApplicationContext();

            try {
                PackageManager packageManager = context.getPackageManager();
                String packageName = context.getPackageName();
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);

                String version = PSCHelper.RESOURCE().getString(R.string.nav_menu_version);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(version);
                stringBuilder.append(" ");
                stringBuilder.append(packageInfo.versionName);
                versionText = stringBuilder.toString();

            } catch (Exception e) {
                String version = PSCHelper.RESOURCE().getString(R.string.nav_menu_version);
                versionText = version;
            }

            Application.versionText = versionText;
        }

        else {
            versionText = Application.versionText;
        }

        channelVersion.setText(versionText);

        adapter = new ChannelMenuAdapter(this);
        channelsList.setAdapter(adapter);
    }
}
