/*
 * Grants fine location and keeps the location manager's shadow, then opens the sensors publication
 * and checks that the trigger registered a location listener. It feeds one fix away from the place
 * and then one at the place. After each fix it follows the app and reads the position from
 * MotionTriggerTest.position: it stays 0 after the first fix and is 2 after the second, when the
 * place's page text shows.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LocationTriggerTest {

    /**
     * The GPS trigger of the sensors publication watches the device location: a location away
     * from its place fires nothing, a location inside the place's radius runs the marker's action
     * and the place's page shows.
     */
    @Test
    public void arrivingAtThePlaceGoesToItsPage() throws Exception {
        // Granted before the launch, so the trigger can ask for updates without a permission
        // request to answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        // Taken before the app runs, so the test can later inspect the registered listeners and
        // feed them fixes.
        ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-sensors", 100);
            assertTrue("the publication plays", front instanceof PSCProjectFolderActivity);
            assertTrue("the trigger watches the location", !locations.getRequestLocationUpdateListeners().isEmpty());

            // This point is about 1.5 km north and 1.6 km east of the place, so roughly 2.2 km
            // away.
            locations.simulateLocation(at(43.3100, 5.3900));
            Launch.follow(front, 20);
            assertEquals("far from the place nothing fires", 0, MotionTriggerTest.position(front));
            // The place's own coordinates, which must fall inside its radius.
            locations.simulateLocation(at(43.2966, 5.3699));
            Launch.follow(front, 30);
            assertEquals(2, MotionTriggerTest.position(front));
            assertTrue("the place's page shows", PublicationOpenTest.texts(PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>())).contains("At the harbour"));
        } finally {
            backend.stop();
        }
    }

    /**
     * Builds a GPS fix stamped with the current wall-clock time and elapsed realtime; Android's
     * Location.isComplete checks both stamps, so without them the fix would count as incomplete.
     */
    static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        return location;
    }
}
