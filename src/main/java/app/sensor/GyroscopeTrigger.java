/*
 * Turns compass heading changes into a rotation percentage and angle markers. The first non-zero
 * azimuth becomes the baseline heading. Each later heading is taken relative to that baseline,
 * wrapped into one turn, and published as a "magnetic" percentage between the start and end
 * angles. The step from the previous angle to the current one is then swept for a marker. At most
 * one marker fires per sample, and lastAngle carries the angle from one sample to the next.
 */
package app.sensor;

import android.content.Context;

import app.dispatch3.StringUtils;

import app.notify.PscHelper;

import app.sensing.MotionListener;

import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.UiEventListener;

import java.util.Iterator;

public final class GyroscopeTrigger extends BaseTrigger implements MotionListener {
    public float startAngle;
    public float endAngle;
    /**
     * -1 means no baseline yet, so the first usable heading is taken as the baseline.
     */
    public double baseHeading = -1.0D;
    public double lastAngle;

    public GyroscopeTrigger(Context context) {
        super(context);
    }

    @Override
    public final boolean isSupported() {
        return PscHelper.getApplication().getPackageManager().hasSystemFeature("android.hardware.sensor.gyroscope");
    }

    public final void setEndRad(Number degrees) {
        // Stored in radians, which is the unit the angle comparison in onMotion uses.
        this.endAngle = (float)Math.toRadians(degrees.doubleValue());
    }

    public final void setStartRad(Number degrees) {
        this.startAngle = (float)Math.toRadians(degrees.doubleValue());
    }

    @Override
    public final void onMotion(float angleX, float angleY, float azimuth, float vectorX, float vectorY) {
        if (!this.visible) {
            double heading = (double)azimuth;
            if (this.baseHeading == -1.0D) {
                // A zero azimuth is not accepted as a baseline, so samples are skipped until a
                // non-zero heading arrives.
                if (heading == 0.0D) {
                    return;
                }

                this.baseHeading = heading;
            }

            // heading relative to the first reading, wrapped to [0, 2π) and shifted by half a turn
            double delta = heading - this.baseHeading;
            // Example: baseline 1.0 and heading 0.5 give delta −0.5, then 5.783 after adding 2π,
            // then 8.925 after adding π, which wraps to 2.642.
            double angle = ((delta < 0.0D ? delta + 6.283185307179586D : delta) + 3.141592653589793D) % 6.283185307179586D;
            float start = this.startAngle;
            // Linear position between start and end: with start 0 and end π, an angle of π/2 gives
            // 50, clamped to 0..100 below.
            float percent = (float)((angle - (double)start) * 100.0D / (double)(this.endAngle - start));
            this.getSyncable().update("magnetic", Math.min(Math.max(0.0F, percent), 100.0F), false, true);
            float current = (float)angle;
            float previous = (float)this.lastAngle;
            Iterator iterator = this.sortedMarkers.iterator();

            while(iterator.hasNext()) {
                Number marker = (Number)iterator.next();
                // Marker keys are degrees, converted to radians and tested for lying in the sweep
                // from the previous angle to the current one within 0..2π.
                if (!PscHelper.isValueInSweep((float)Math.toRadians(marker.floatValue()), current, previous, 0.0F, 6.2831855F)) {
                    continue;
                }

                String markerId = (String)this.childData.get(marker);
                UiEventListener manager = this.manager;
                String script = StringUtils.concat(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', 'MARKER', ['", markerId, "'])");
                ((PSCV8Manager)manager).evaluate(script, null);
                if (this.sortedMarkers.size() > 1) {
                    this.getSyncable().update("markers", (float)(this.sortedMarkers.indexOf(marker) * 100) / (float)(this.sortedMarkers.size() - 1), false, false);
                }
                break;
            }

            // Updated on every processed sample, whether or not a marker fired. It starts at 0
            // before the first sample.
            this.lastAngle = angle;
        }

    }
}
