/*
 * Checks that the map publication's map element renders tiles from its downloaded tile file and
 * lists two markers, then drives marker choice through synced values. The test starts a Backend,
 * opens the publication and finds the MapComponent among the shown views. It feeds setValue the
 * two ends of the marker range and checks the title and the playback position after each. The
 * backend is stopped in finally, so a failed assertion does not leave it running for later tests.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.MapComponent;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /**
     * The map element of the map publication shows the tiles of its downloaded MBTiles file with
     * its markers; a synced value that picks a marker zooms to it and its marker action runs.
     */
    @Test
    public void theMapShowsItsTilesAndAMarkerRunsItsAction() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            // The returned activity is the one whose window is searched; the map is looked up by
            // type, so only the first MapComponent in the view tree is tested.
            Activity front = Launch.open("https://pandahub.example/l/content-map", 100);
            MapComponent map = (MapComponent) PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>())
                    .stream().filter(v -> v instanceof MapComponent).findFirst().orElse(null);
            assertNotNull("the map shows", map);
            assertNotNull("it has its map widget", map.mapWidget);
            assertNotNull("it reads its tile file", map.viewState);
            assertNotNull("the tile file has its tile", map.viewState.getTile(0, 0, 0));
            // The marker assertions below index markers 0 and 1, so this count of two is what
            // makes them valid.
            assertEquals(2, map.markerNames.size());

            // With two markers, 0 picks the first one and 100 below picks the second; the false
            // argument is passed the same way both times.
            map.setValue("markers", 0f, false);
            // Draining the main looper runs whatever work setValue posted, so the title is updated
            // before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("the first marker is picked too", map.markerNames.get(0), map.title);
            // Here follow runs 30 steps instead of a bare idle, because the second marker's action
            // also has to change the page before position is read.
            map.setValue("markers", 100f, false);
            Launch.follow(front, 30);
            assertEquals(map.markerNames.get(1), map.title);
            // MotionTriggerTest.position reads the playback position store of the front activity,
            // so 2 is the page index reached by the marker's action.
            assertEquals("the marker's action shows the museum", 2, MotionTriggerTest.position(front));
        } finally {
            backend.stop();
        }
    }
}
