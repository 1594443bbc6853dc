/*
 * Runs the launch flow twice, first for the default channel and then through a link to a second
 * one, and builds the publications list. It checks that the toolbar's button opens the drawer,
 * that the channel list holds the one other channel, and that tapping it starts the launcher with
 * that channel's id. settle advances the drawer's slide by hand, since without drawing nothing
 * steps it.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dratazo.viewer.activity.launch.LauncherActivity;
import com.dratazo.viewer.activity.publications.PublicationsActivity;
import com.dratazo.viewer.activity.publications.menu.NavigationMenuFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawerChannelSwitchTest {

    /**
     * After the default channel and a link to a second one, the list's toolbar button opens the
     * drawer, which lists the other channel; a tap opens that channel and closes the drawer.
     */
    @Test
    public void theDrawerSwitchesChannel() throws Exception {
        // The two runs leave two channels known. The list built next is expected to show exactly
        // one entry, for the channel that is not current.
        Launch.run(true, null);
        Launch.run(true, "https://pandahub.example/l/single");
        PublicationsActivity list = Robolectric.buildActivity(PublicationsActivity.class).setup().get();
        // Half a second of looper time lets the list finish its startup work before the toolbar is
        // searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        DrawerLayout drawer = list.findViewById(R.id.drawer_layout);
        Toolbar toolbar = list.findViewById(R.id.main_toolbar);
        // Every ImageButton child of the toolbar is clicked, since the button is not looked up by
        // id. A toolbar with several such buttons would have all of them clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle(drawer);
        assertTrue("the drawer opened", drawer.isDrawerOpen(8388611));

        NavigationMenuFragment menu = (NavigationMenuFragment) list.getSupportFragmentManager().findFragmentByTag("navigation_menu");
        ListView channels = menu.getView().findViewById(R.id.main_menu_hub_channel_list);
        assertEquals("the other channel is listed", 1, channels.getAdapter().getCount());
        // getView builds a fresh row for position 0, and performClick runs that row's own click
        // listener; the ListView's item click path is not used.
        channels.getAdapter().getView(0, null, channels).performClick();
        settle(drawer);

        assertFalse("the drawer closed", drawer.isDrawerOpen(8388611));
        // The launcher's intent is only read from the application's queue of started activities,
        // not run, so just its target class and channel extra are checked.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("demo-kiosk", started.getStringExtra(RuntimeEnvironment.getApplication().getString(R.string.ext_channel_id)));
    }

    /** Lets the drawer's slide run to its end (nothing draws the window here, which would step it). */
    static void settle(DrawerLayout drawer) {
        // Forty rounds of 25 ms give the drawer one second of looper time. Each round calls
        // computeScroll, which moves the drawer's scroller on as a drawn frame would.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            drawer.computeScroll();
        }
    }
}
