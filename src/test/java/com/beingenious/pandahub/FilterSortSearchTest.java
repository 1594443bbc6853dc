package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.viewer.activity.publications.PublicationsActivity;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilterSortSearchTest {

    /** A search text, a sort order and a filter chosen in the popup each change the list at once. */
    @Test
    public void theChoicesOfThePopupChangeTheList() throws Exception {
        Launch launch = Launch.run(true, null);
        PublicationsActivity list = Robolectric.buildActivity(PublicationsActivity.class, launch.started).setup().get();
        PublicationsListFragment fragment = (PublicationsListFragment) list.getSupportFragmentManager().findFragmentById(R.id.fragment_publications_list);
        waitFor(fragment, 3);

        shadowOf(list).clickMenuItem(R.id.action_search);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

        SearchView search = popup.findViewById(R.id.main_settings_popup_search_view);
        search.setQuery("guide", false);
        waitFor(fragment, 1);
        assertEquals("City guide", ((PSCPublication) fragment.adapter.publications.get(0)).getName());
        search.setQuery("", false);
        waitFor(fragment, 3);

        // Sort by name, then filter out the publications that are not downloaded (all of them).
        ListView sort = popup.findViewById(R.id.main_settings_popup_sort_list);
        sort.getAdapter().getView(0, null, sort).performClick();
        waitFor(fragment, 3);
        assertEquals("sort_by_name", fragment.adapter.sortMode);
        ListView filters = popup.findViewById(R.id.main_settings_popup_filters_list);
        filters.getAdapter().getView(1, null, filters).performClick();
        waitFor(fragment, 0);
    }

    static void waitFor(PublicationsListFragment fragment, int count) throws Exception {
        // A choice is applied when no reload runs, as when a user picks one after another.
        for (int i = 0; i < 50 && (fragment.adapter.getItemCount() != count || fragment.adapter.refreshing); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(count, fragment.adapter.getItemCount());
    }
}
