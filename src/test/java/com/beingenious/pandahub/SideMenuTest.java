/*
 * Opens a single publication and uses its side drawer to move between pages. The drawer must be
 * unlocked on the start side, and its list must have one row for each of the two pages. A click on
 * the second row must set the playback position to 1, read by casting the overlay group to
 * PlaybackPositionStore.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.Gravity;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.playback.PlaybackPositionStore;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    /** The publication screen's side menu lists the publication's pages; a tap on a row goes to that page. */
    @Test
    public void theSideMenuListsThePagesAndATapGoesToOne() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            PSCProjectFolderActivity front = (PSCProjectFolderActivity) Launch.open("https://pandahub.example/l/single", 100);
            DrawerLayout drawer = front.findViewById(R.id.psc_project_folder_drawer_layout);
            assertEquals("the menu can be swiped open", DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));
            // Opened in code, then followed, so the menu list is laid out before its rows are
            // read.
            drawer.openDrawer(Gravity.START);
            Launch.follow(front, 5);
            ListView rows = front.findViewById(R.id.psc_project_folder_menu_list);
            assertNotNull("the menu shows its list", rows);
            assertEquals("one row a page", 2, rows.getCount());
            // getChildAt works only on rows that are laid out. Index 1 is the second page's row.
            rows.getChildAt(1).performClick();
            Launch.follow(front, 10);
            assertEquals("the second page shows", 1, ((PlaybackPositionStore) front.overlayGroup).getCurrentPosition());
        } finally {
            backend.stop();
        }
    }
}
