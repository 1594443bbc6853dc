/*
 * Removes a linked channel through the settings button in the drawer header and checks where the
 * app goes afterwards. Two runs set up the state: a plain run, then a run with a publication link,
 * so a second channel is present when the list opens. The confirmation dialog's positive button
 * triggers the removal. After that, the next started activity must be the launcher for the default
 * channel, and the linked channel's publication must disappear from the viewer.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.activity.launch.LauncherActivity;
import com.dratazo.viewer.activity.publications.PublicationsActivity;
import com.dratazo.viewer.activity.publications.menu.NavigationMenuFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RemoveChannelTest {

    /** The drawer header's settings button of a linked channel removes it and opens the default channel. */
    @Test
    public void theSettingsButtonRemovesTheChannel() throws Exception {
        Launch.run(true, null);
        // The link's run adds the channel that the settings button later removes.
        Launch.run(true, "https://pandahub.example/l/single");
        PublicationsActivity list = Robolectric.buildActivity(PublicationsActivity.class).setup().get();
        // Half a second of looper time lets the list and its navigation menu fragment finish being
        // created.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        NavigationMenuFragment menu = (NavigationMenuFragment) list.getSupportFragmentManager().findFragmentByTag("navigation_menu");
        // Checks the precondition that the button is visible for a linked channel before clicking
        // it.
        assertEquals(View.VISIBLE, menu.settingsButton.getVisibility());
        menu.settingsButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.delete_channel_dialog_message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("demo-kiosk", started.getStringExtra(list.getString(R.string.ext_channel_id)));
        // The publication can still be present when the launcher starts, so this polls up to 50
        // times at 20 ms each, about one second, until the lookup returns null.
        for (int i = 0; i < 50 && PSCViewer.getInstance().getPublication("pub-annual") != null; i++) {
            Thread.sleep(20);
        }
        assertNull("the linked channel's publication is gone", PSCViewer.getInstance().getPublication("pub-annual"));
    }
}
