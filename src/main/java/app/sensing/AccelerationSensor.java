/*
 * Registers itself with the SensorManager on start and unregisters on stop; each reading the
 * manager delivers is fanned out by onSensorChanged to subscribed elements. Elements are looked up
 * again by id on every event, so ones added, removed or disabled between readings are taken into
 * account at once.
 */
package app.sensing;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

import app.element.Element;

import java.util.Set;

/**
 * Listens to the accelerometer and pushes each reading (m/s², gravity included) to the enabled
 * subscribed elements that take accelerations.
 */
public final class AccelerationSensor extends SensorBase implements SensorEventListener {
    public SensorManager sensorManager;

    public AccelerationSensor(Context context) {
        super(context);
        // getSystemService can return null when the service is absent, which is why start and stop
        // check sensorManager.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void start() {
        active = true;
        if (sensorManager != null) {
            // On a device without an accelerometer getDefaultSensor gives null, registration fails
            // and no readings arrive.
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void stop() {
        active = false;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Needs subscriptions and manager set before the first reading; values holds x, y and z at
        // indexes 0 to 2.
        for (String id : (Set<String>) subscriptions.keySet()) {
            Element element = ((PSCV8Manager) manager).findElement(id);
            if (element instanceof AccelerationListener && element.isEnabled()) {
                ((AccelerationListener) element).onAcceleration(event.values[0], event.values[1], event.values[2]);
            }
        }
    }
}
