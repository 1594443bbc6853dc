/*
 * Checks that the sensors publication's heading trigger fires when simulated sensor readings turn
 * the device past its marker. The test registers fake sensors before launch, sends one still
 * reading, checks that nothing fired, then sends a run of gyroscope readings. send builds each
 * event, and position reads the playback position that the trigger's action changes. The sensors
 * must exist before the publication opens, because the trigger registers its listeners as it
 * starts.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MotionTriggerTest {

    /**
     * The heading trigger of the sensors publication listens to the device's orientation; when
     * the device turns past its marker, the script core runs the marker's action and the second
     * page shows.
     */
    @Test
    public void turningTheDevicePastTheMarkerGoesToTheSecondPage() throws Exception {
        // The shadow of the app's sensor manager is where the fake sensors are added and where
        // events are delivered to listeners.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        // Without these sensors, getDefaultSensor would have nothing to return, and the trigger
        // would have nothing to listen to.
        for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_GRAVITY}) {
            shadow.addSensor(ShadowSensor.newInstance(type));
        }
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-sensors", 100);
            assertTrue("the publication plays", front instanceof PSCProjectFolderActivity);
            assertTrue("the page shows", PublicationOpenTest.texts(PublicationOpenTest.shown(front.getWindow().getDecorView(), new java.util.ArrayList<>())).contains("Sensors and AR"));
            // At least one listener has to be registered, or the events below would go nowhere.
            assertTrue("the trigger listens to the sensors", !shadow.getListeners().isEmpty());

            // lying flat, facing north; then turning at 1.6 rad/s, read every 0.1 s
            send(shadow, Sensor.TYPE_MAGNETIC_FIELD, 0, 0f, 22f, -40f);
            // Gravity along z alone means the device lies flat with the screen up; the magnetic
            // reading has its horizontal part on y, so y faces north.
            send(shadow, Sensor.TYPE_ACCELEROMETER, 0, 0f, 0f, 9.81f);
            // This gyroscope reading at zero rate sets the starting timestamp (1 ns) against which
            // the later readings' intervals are measured.
            send(shadow, Sensor.TYPE_GYROSCOPE, 1, 0f, 0f, 0f);
            Launch.follow(front, 10);
            // With no turn yet, the position must still be the first page, 0.
            assertEquals("standing still fires nothing", 0, position(front));
            // Timestamps are in nanoseconds, so i * 100_000_000 puts readings 0.1 s apart; 12 of
            // them at 1.6 rad/s span 1.2 s, about 1.92 rad of turn.
            for (int i = 1; i <= 12; i++) {
                // A negative z rate is a clockwise turn seen from above, taking the heading east
                // from north.
                send(shadow, Sensor.TYPE_GYROSCOPE, 1 + i * 100_000_000L, 0f, 0f, -1.6f);
            }
            Launch.follow(front, 30);
            assertEquals(1, position(front));
            assertTrue("the second page shows", PublicationOpenTest.texts(PublicationOpenTest.shown(front.getWindow().getDecorView(), new java.util.ArrayList<>())).contains("Turned past the marker"));
        } finally {
            backend.stop();
        }
    }

    /**
     * Sends one event with three values and the given timestamp to every listener of the given
     * sensor type.
     */
    static void send(ShadowSensorManager shadow, int type, long timestamp, float x, float y, float z) {
        // The sensor is looked up on each call; it is the one added in the test, so the sensor
        // types must be added before the first send.
        Sensor sensor = ((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(type);
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{x, y, z}).setTimestamp(timestamp).build(), sensor);
    }

    /**
     * Casts the folder activity's overlayGroup to the playback position store; the call fails with
     * a ClassCastException unless front is a project folder activity.
     */
    static int position(Activity front) {
        return ((app.playback.PlaybackPositionStore) ((PSCProjectFolderActivity) front).overlayGroup).getCurrentPosition();
    }
}
