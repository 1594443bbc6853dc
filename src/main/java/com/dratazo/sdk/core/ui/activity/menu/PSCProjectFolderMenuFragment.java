/*
 * Builds a menu screen with a back toolbar above a container that holds a nested fragment. x
 * inflates the layout, tints the back icon and title black, and hides the toolbar unless the build
 * is a development one or the current channel is of type Multiple. F wires the toolbar's click
 * listener and puts the fragment class configured on the viewer into the container, falling back
 * to ProjectFolderSummaryFragment. v keeps the host context as callback when it implements
 * FolderMenuListener, and z drops it.
 */
package com.dratazo.sdk.core.ui.activity.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import listener.ClickListener;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCViewer;

import app.projectfolder.ProjectFolderSummaryFragment;

import n1.f_2;

import n2.a_2;
import n2.k0_2;
import n2.v_2;

import dratazo.viewer.ViewerImpl;

import app.notify.PscHelper;

import menu.FolderMenuListener;

import app.bindings.Logger2;

import registry.ChannelRegistry;

public class PSCProjectFolderMenuFragment extends v_2 {

    public FolderMenuListener callback;

    @Override
    public final void F(View view, Bundle savedInstanceState) {
        RelativeLayout toolbar = view.findViewById(R.id.psc_project_folder_menu_toolbar);

        Class activityClass = ((ViewerImpl) PSCViewer.getInstance()).activityClass;

        // A toolbar that x hid gets no click listener.
        if (toolbar.getVisibility() != View.GONE) {
            toolbar.setOnClickListener(new ClickListener(this, 13));
        }

        v_2 fragment = null;
        // The configured class is created through its no-argument constructor; if that throws or
        // the class is null, the summary fragment is used.
        if (activityClass != null) {
            try {
                fragment = (v_2) activityClass.newInstance();
            } catch (Exception e) {
                Logger2.getInstance();
            }
        }

        if (fragment == null) {
            fragment = new ProjectFolderSummaryFragment();
        }

        k0_2 fragmentManager = i();
        a_2 fragmentTransaction = new a_2(fragmentManager);
        // The chosen fragment is passed with the container id and the tag psc_m_f_tag, which can
        // be used to look it up later.
        fragmentTransaction.j(R.id.psc_project_folder_menu_fragment_container, fragment, "psc_m_f_tag");
        fragmentTransaction.e();
    }

    @Override
    public final void v(Context context) {
        super.v(context);
        if (context instanceof FolderMenuListener) {
            this.callback = (FolderMenuListener) context;
        }
    }

    @Override
    public final View x(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.psc_project_folder_menu_fragment, container, false);

        Context context = j();
        // With j() null the view is returned without tinting and with the toolbar left visible.
        if (context == null) return view;

        Drawable icon = PscHelper.getDrawable(R.drawable.psc_icon_back24dp, false);

        RelativeLayout toolbar = view.findViewById(R.id.psc_project_folder_menu_toolbar);
        AppCompatTextView backTitle = view.findViewById(R.id.psc_project_folder_menu_back_title);

        int mainColor = f_2.c(context, R.color.black);
        PSCViewer.getInstance();
        PSCChannel currentChannel = (PSCChannel) ChannelRegistry.getInstance().current;

        icon.setTint(mainColor);
        // The toolbar stays visible only in development builds or when the current channel exists
        // and is of type Multiple.
        if (!PscHelper.isDevelopmentBuild() && (currentChannel == null || currentChannel.getType() != PSCChannel.PSCChannelType.Multiple)) {
            toolbar.setVisibility(View.GONE);
        }

        backTitle.setTextColor(mainColor);
        backTitle.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

        return view;
    }

    @Override
    public final void z() {
        this.F = true;
        // Releases the reference to the host that v stored.
        this.callback = null;
    }
}
