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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

        // Sort by name, then by date (the newest first), then filter out the publications that
        // are not downloaded (all of them).
        ListView sort = popup.findViewById(R.id.main_settings_popup_sort_list);
        sort.getAdapter().getView(0, null, sort).performClick();
        waitFor(fragment, "City guide", "Product catalog", "Spring magazine");
        sort.getAdapter().getView(2, null, sort).performClick();
        waitFor(fragment, "Product catalog", "City guide", "Spring magazine");
        ListView filters = popup.findViewById(R.id.main_settings_popup_filters_list);
        filters.getAdapter().getView(1, null, filters).performClick();
        waitFor(fragment, 0);

        // With the search item in the overflow (no view of its own), no popup shows and the list
        // is not dimmed.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        list.findViewById(R.id.action_search).setId(View.NO_ID);
        shadowOf(list).clickMenuItem(R.id.action_search);
        assertEquals(View.GONE, list.findViewById(R.id.publications_background_dim).getVisibility());
    }

    static void waitFor(PublicationsListFragment fragment, int count) throws Exception {
        // A choice is applied when no reload runs, as when a user picks one after another.
        for (int i = 0; i < 50 && (fragment.adapter.getItemCount() != count || fragment.adapter.refreshing); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(count, fragment.adapter.getItemCount());
    }

    /** Waits until the list shows the publications of these names, in this order. */
    static void waitFor(PublicationsListFragment fragment, String... names) throws Exception {
        for (int i = 0; i < 50 && !Arrays.asList(names).equals(names(fragment)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList(names), names(fragment));
    }

    static List<String> names(PublicationsListFragment fragment) {
        ArrayList<String> names = new ArrayList<>();
        for (Object publication : fragment.adapter.publications) {
            names.add(((PSCPublication) publication).getName());
        }
        return names;
    }
}
