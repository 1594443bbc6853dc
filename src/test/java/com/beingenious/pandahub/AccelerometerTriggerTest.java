/*
 * Robolectric test. It adds a shadow accelerometer, starts a backend and opens a publication. Then
 * it feeds samples through the shadow sensor manager and checks the page position, the text shown,
 * and that clearing the world from script removes every sensor listener. The backend is stopped in
 * finally, so a failed assertion still shuts it down.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

import java.util.ArrayList;

import app.sensing.AccelerationSensor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AccelerometerTriggerTest {

    /**
     * The shake trigger of the sensors publication listens to the accelerometer: holding still
     * fires nothing, shakes advance it past its marker and the marker's page shows; once its
     * world is cleared, the accelerometer is no longer listened to.
     */
    @Test
    public void shakingPastTheMarkerGoesToItsPageAndClearingStopsTheSensor() throws Exception {
        ShadowSensorManager shadow = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        // Without an accelerometer in the shadow manager, the trigger would have no sensor to
        // listen to.
        shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-sensors", 100);
            assertTrue("the publication plays", front instanceof PSCProjectFolderActivity);
            assertTrue("the trigger listens to the accelerometer", shadow.getListeners().stream().anyMatch(l -> l instanceof AccelerationSensor));

            // One sample of gravity alone, 9.81 m/s² along the z axis, as a device at rest reads.
            MotionTriggerTest.send(shadow, Sensor.TYPE_ACCELEROMETER, 1, 0f, 0f, 9.81f);
            Launch.follow(front, 10);
            assertEquals("holding still fires nothing", 0, MotionTriggerTest.position(front));
            for (int i = 0; i < 5; i++) {
                // Five strong samples with a magnitude of the square root of 36 + 16 + 256, about
                // 17.5 m/s², well above gravity's 9.81.
                MotionTriggerTest.send(shadow, Sensor.TYPE_ACCELEROMETER, 2 + i, 6f, 4f, 16f);
            }
            Launch.follow(front, 30);
            assertEquals(3, MotionTriggerTest.position(front));
            assertTrue("the marker's page shows", PublicationOpenTest.texts(PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>())).contains("Shaken"));

            ((PSCProjectFolderActivity) front).folderState.manager.evaluateScript("window.core.clearWorld('w-sensors')", null);
            Launch.follow(front, 10);
            // The clear above runs as script through the activity's manager rather than through a
            // UI action; an empty listener list shows the trigger unregistered.
            assertTrue("the cleared triggers' sensors stop", shadow.getListeners().isEmpty());
        } finally {
            backend.stop();
        }
    }
}
