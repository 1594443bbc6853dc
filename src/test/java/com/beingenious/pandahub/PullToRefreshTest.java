/*
 * Checks that pulling the publication list reloads it and ends the refresh spinner. The test
 * starts the list activity from the intent Launch.run produced, waits for the list, then replaces
 * the adapter's list with an empty one. It then calls the layout's refresh listener directly and
 * waits again.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertFalse;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratazo.viewer.activity.publications.PublicationsActivity;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    /** A pull on the list reloads it from the channel, and the pull ends. */
    @Test
    public void aPullReloadsTheList() throws Exception {
        Launch launch = Launch.run(true, null);
        // The activity is built from launch.started, so it receives the same intent the app would
        // start.
        PublicationsActivity list = Robolectric.buildActivity(PublicationsActivity.class, launch.started).setup().get();
        PublicationsListFragment fragment = (PublicationsListFragment) list.getSupportFragmentManager().findFragmentById(R.id.fragment_publications_list);
        FilterSortSearchTest.waitFor(fragment, 3);
        // The list is emptied before the pull, so whatever fills it after the second wait comes
        // from the reload.
        fragment.adapter.publications = new ArrayList();

        // Nothing draws the window here, so the pull's spinner never ends its run-in: the test hands
        // the pull to the layout's refresh listener, as the layout does at that point.
        SwipeRefreshLayout pull = list.findViewById(R.id.publications_swipe_refresh);
        pull.setRefreshing(true);
        // mListener is a private field of SwipeRefreshLayout; if the library renames it,
        // getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();

        // The refresh flag must be cleared by the reload itself, since the test set it and never
        // clears it.
        FilterSortSearchTest.waitFor(fragment, 3);
        assertFalse("the pull ended", pull.isRefreshing());
    }
}
