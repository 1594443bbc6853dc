package com.beingenious.pandahub;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dratazo.viewer.activity.publications.PublicationsActivity;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorMessageTest {

    /** An error message of the list shows in a notice bar on the screen. */
    @Test
    public void anErrorMessageShowsANoticeBar() throws Exception {
        Launch launch = Launch.run(true, null);
        PublicationsActivity list = Robolectric.buildActivity(PublicationsActivity.class, launch.started).setup().get();
        PublicationsListFragment fragment = (PublicationsListFragment) list.getSupportFragmentManager().findFragmentById(R.id.fragment_publications_list);

        fragment.showError("Synchronization failed");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        ArrayList<View> found = new ArrayList<>();
        list.getWindow().getDecorView().findViewsWithText(found, "Synchronization failed", View.FIND_VIEWS_WITH_TEXT);
        assertTrue("the message is on the screen", found.size() == 1 && found.get(0).isShown());
    }
}
