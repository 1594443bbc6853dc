/*
 * Gives every sensor the same shape: a context, a manager and a subscription map set from outside,
 * and an active flag that start sets and stop clears. Subclasses read the subscription keys as
 * element ids and look each one up through manager when a reading arrives.
 */
package app.sensing;

import android.content.Context;

import java.util.Map;

/**
 * A device sensor serving the elements of a publication: started and stopped by the publication,
 * it pushes its readings to the elements whose ids are its subscriptions.
 */
public abstract class SensorBase {
    public final Context context;
    // The publication's script manager (a PSCV8Manager), which looks elements up by id.
    public Object manager;
    // Subscribed element ids.
    public Map subscriptions;
    public boolean active;

    public SensorBase(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void start();

    public abstract void stop();

    /**
     * Keeps the caller's map itself, not a copy, so later changes to it are seen by the sensor.
     */
    public void setSubscriptions(Map subscriptions) {
        this.subscriptions = subscriptions;
    }
}
