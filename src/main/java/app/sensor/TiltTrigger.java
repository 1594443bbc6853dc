/*
 * Turns device tilt into x/y percentages, normalized tilt points and two-axis angle markers.
 * Motion samples drive it in two ways: mode 2 uses the rotation of the supplied vector on the x
 * axis, and every other mode uses the two angles, each mapped between its min and max.
 * Acceleration samples are summed into separate x/y values that feed the same "x"/"y" outputs.
 * Each axis value is normalized to 0..1. When it moves enough since the last report, publishTilt
 * sends a NormPoint schema to the script side. lockMask freezes single axes, and unload restores
 * the not-set sentinels, the centred point and NaN last reports.
 */
package app.sensor;

import android.content.Context;
import android.content.pm.PackageManager;

import app.collect.CollectionUtils;

import app.dispatch3.StringUtils;

import app.notify.JsonUtils;
import app.notify.PscHelper;

import app.sensing.AccelerationListener;
import app.sensing.MotionListener;

import app.sorting.BeaconComparator;

import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.UiEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class TiltTrigger extends BaseTrigger implements MotionListener, AccelerationListener {
    public float minX;
    public float lastX;
    public float lastY;
    public float maxX;
    public float minY;
    public float maxY;
    public float normX;
    public float normY;
    public boolean frozen;
    public int mode;
    public float reportedX;
    public float reportedY;
    public float accelX;
    public float accelY;

    public TiltTrigger(Context context) {
        super(context);
    }

    /**
     * Clamps to 0..100. NaN passes through Math.max unchanged, so a NaN input comes back as NaN.
     */
    public static float clampPercent(float value) {
        return Math.min(Math.max(0.0F, value), 100.0F);
    }

    @Override
    public final void updateChildData(Map children) {
        if (children != null && children.size() > 0) {
            Iterator iterator = children.keySet().iterator();

            while(iterator.hasNext()) {
                String key = (String)iterator.next();
                // Each marker's data is a list of two degree values, x then y, read by
                // checkMarkers.
                this.childData.put(((Map)children.get(key)).get("data"), key);
            }
        } else {
            this.childData = new HashMap();
        }

        HashMap childData = this.childData;
        int flags = CollectionUtils.flags;
        Set keys = childData.keySet();
        this.sortedMarkers = new ArrayList(keys);
        Collections.sort(this.sortedMarkers, new BeaconComparator(16));
    }

    @Override
    public final boolean isSupported() {
        PackageManager packageManager = PscHelper.getApplication().getPackageManager();
        // Both sensors are required because motion and acceleration samples are both used.
        return packageManager.hasSystemFeature("android.hardware.sensor.gyroscope") && packageManager.hasSystemFeature("android.hardware.sensor.accelerometer");
    }

    public final boolean checkMarkers(float angleX, float angleY) {
        if (!this.visible) {
            Iterator iterator = this.sortedMarkers.iterator();

            while(iterator.hasNext()) {
                ArrayList marker = (ArrayList)iterator.next();
                // Each marker axis is converted from degrees to radians and tested for lying in
                // the sweep from the last angle to the current one, over the −π..π range.
                boolean matchX = PscHelper.isValueInSweep((float)Math.toRadians(((Number)marker.get(0)).doubleValue()), angleX, this.lastX, (float)Math.toRadians(-180.0D), (float)Math.toRadians(180.0D));
                boolean matchY = PscHelper.isValueInSweep((float)Math.toRadians(((Number)marker.get(1)).doubleValue()), angleY, this.lastY, (float)Math.toRadians(-180.0D), (float)Math.toRadians(180.0D));
                int lockMask = this.lockMask;
                // bit 1 locks the x axis, bit 2 the y axis; a locked axis only needs the other one to match
                if (lockMask == 0 && matchX && matchY || (lockMask & 1) != 0 && matchY || (lockMask & 2) != 0 && matchX) {
                    String markerId = (String)this.childData.get(marker);
                    UiEventListener manager = this.manager;
                    String script = StringUtils.concat(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', 'MARKER', ['", markerId, "'])");
                    ((PSCV8Manager)manager).evaluate(script, null);
                    if (this.sortedMarkers.size() > 1) {
                        this.getSyncable().update("markers", (float)(this.sortedMarkers.indexOf(marker) * 100) / (float)(this.sortedMarkers.size() - 1), false, false);
                    }

                    // Only the first matching marker in sorted order fires, and the true result
                    // lets onMotion advance its last angles.
                    return true;
                }
            }
        }

        return false;
    }

    public final void publishTilt(boolean force) {
        Boolean trueValue = Boolean.TRUE;
        // True exactly when observable units have been set.
        boolean observed = trueValue.equals(this.observableUnits != null);
        if (force || observed) {
            try {
                JSONObject point = new JSONObject();
                point.put("x", (double)this.normX);
                point.put("y", (double)this.normY);
                JSONObject value = new JSONObject();
                value.put("type", "NormPoint");
                value.put("value", point);
                JSONObject schema = new JSONObject();
                schema.put("tilt", value);
                // The payload has the form
                // {"tilt":{"type":"NormPoint","value":{"x":normX,"y":normY}}}, converted for
                // embedding in the script.
                String json = JsonUtils.toJsParseString(schema.toString(), trueValue);
                // This branch runs only when force or observed holds, so the flag passed to
                // updateQueryableSchema is always "true".
                String forced = String.valueOf(force || observed);
                Locale locale = Locale.US;
                String script = "window.core.triggerFunction('" + this.proxyId + "', 'updateQueryableSchema', [" + json + ", " + forced + "])";
                ((PSCV8Manager)this.manager).evaluate(script, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void setFrozen(Boolean frozen) {
        this.frozen = frozen;
    }

    public final void setMaxX(Number degrees) {
        // Axis limits are given in degrees and stored in radians, matching the angles passed to
        // onMotion.
        this.maxX = (float)Math.toRadians(degrees.doubleValue());
    }

    public final void setMaxY(Number degrees) {
        this.maxY = (float)Math.toRadians(degrees.doubleValue());
    }

    public final void setMinX(Number degrees) {
        this.minX = (float)Math.toRadians(degrees.doubleValue());
    }

    public final void setMinY(Number degrees) {
        this.minY = (float)Math.toRadians(degrees.doubleValue());
    }

    public final void setMode(Number mode) {
        this.mode = mode.intValue();
    }

    // stores the normalized value and reports whether it moved enough since the last report
    public final boolean updateNormalized(boolean horizontal, boolean inverted, float percent) {
        if (Float.isNaN(percent)) {
            return false;
        } else {
            float normalized;
            if (inverted) {
                // Inversion flips the axis: 25 percent becomes 0.75 instead of 0.25.
                normalized = 1.0F - percent / 100.0F;
            } else {
                normalized = percent / 100.0F;
            }

            float reported;
            if (horizontal) {
                reported = this.reportedX;
            } else {
                reported = this.reportedY;
            }

            if (horizontal) {
                // The normalized value is always stored, even when the change is too small to
                // report.
                this.normX = normalized;
            } else {
                this.normY = normalized;
            }

            // 0.002 is a 0.2-point change on the percentage scale. If the last report was 0.5, a
            // new value of 0.501 is stored but not reported. A NaN last report, as left by unload,
            // forces a report.
            if (Float.isNaN(reported) || Math.abs(normalized - reported) >= 0.002F) {
                if (horizontal) {
                    this.reportedX = normalized;
                } else {
                    this.reportedY = normalized;
                }

                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final void onMotion(float angleX, float angleY, float azimuth, float vectorX, float vectorY) {
        // 2.14748365E9F marks the last angles as not set yet
        if (this.lastX == 2.14748365E9F || this.lastY == 2.14748365E9F) {
            this.lastX = angleX;
            this.lastY = angleY;
        }

        // While the visible flag is set, only the last angles are tracked, so marker sweeps resume
        // from the current pose.
        if (this.visible) {
            this.lastX = angleX;
            this.lastY = angleY;
        } else if (this.mode == 2) {
            // The rotation of the supplied vector, in −π..π. With minX −π/2 and maxX π/2, a
            // rotation of 0 gives 50 percent.
            float rotation = (float)Math.atan2((double)vectorY, (double)vectorX);
            if (this.lastX == 2.14748365E9F || this.lastY == 2.14748365E9F) {
                this.lastX = rotation;
                this.lastY = rotation;
            }

            float min = this.minX;
            float percent = clampPercent((rotation - min) * 100.0F / (this.maxX - min));
            this.getSyncable().update("x", percent, false, true);
            if (this.updateNormalized(true, false, percent)) {
                this.publishTilt(false);
            }

            // The rotation is passed for both axes, and the last angles always advance in this
            // mode.
            this.checkMarkers(rotation, rotation);
            this.lastX = rotation;
            this.lastY = rotation;
        } else {
            boolean changed = false;
            if (!this.frozen) {
                if ((this.lockMask & 1) == 0) {
                    float min = this.minX;
                    // The x axis is inverted twice here. With minX −0.5, maxX 0.5 and angleX 0.25,
                    // the raw position is 75, percentX is 25, and updateNormalized stores normX =
                    // 0.75.
                    float percentX = clampPercent(100.0F - (angleX - min) * 100.0F / (this.maxX - min));
                    this.getSyncable().update("x", percentX, false, true);
                    changed = this.updateNormalized(true, true, percentX);
                } else {
                    changed = false;
                }

                if ((this.lockMask & 2) == 0) {
                    float min = this.minY;
                    float percentY = clampPercent((angleY - min) * 100.0F / (this.maxY - min));
                    this.getSyncable().update("y", percentY, false, true);
                    // changed stays true if either axis moved past the reporting threshold.
                    changed = this.updateNormalized(false, false, percentY) | changed;
                }
            }

            if (changed) {
                this.publishTilt(false);
            }

            // Markers are checked even while frozen. The last angles move only when a marker
            // fires, so the next sweep starts from the pose where a marker last fired, or from the
            // first reading.
            if (this.checkMarkers(angleX, angleY)) {
                this.lastX = angleX;
                this.lastY = angleY;
            }
        }

    }

    @Override
    public final void onAcceleration(float ax, float ay, float az) {
        if (!this.visible) {
            // Each sample adds a tenth of the acceleration, and the running sum is clamped to
            // twenty times each axis limit. This runs whatever the mode or the frozen flag.
            this.accelX += ax / 10.0F;
            this.accelY += ay / 10.0F;
            this.accelX = Math.min(Math.max(this.minX * 20.0F, this.accelX), this.maxX * 20.0F);
            this.accelY = Math.min(Math.max(this.minY * 20.0F, this.accelY), this.maxY * 20.0F);
            boolean changed;
            if ((this.lockMask & 1) == 0) {
                float low = this.minX * 20.0F;
                // With minX −0.5 and maxX 0.5 the range is −10..10. accelX 5 gives 75, which
                // inverts to percentX 25 and normX 0.75.
                float percentX = clampPercent(100.0F - (this.accelX - low) * 100.0F / (this.maxX * 20.0F - low));
                this.getSyncable().update("x", percentX, false, true);
                changed = this.updateNormalized(true, true, percentX);
            } else {
                changed = false;
            }

            if ((this.lockMask & 2) == 0) {
                float low = this.minY * 20.0F;
                // Unlike onMotion, the y axis is inverted here too.
                float percentY = clampPercent(100.0F - (this.accelY - low) * 100.0F / (this.maxY * 20.0F - low));
                this.getSyncable().update("y", percentY, false, true);
                changed = this.updateNormalized(false, true, percentY) | changed;
            }

            if (changed) {
                this.publishTilt(false);
            }
        }

    }

    @Override
    public final void setObservableUnits(Map units) {
        this.observableUnits = units;
        if (this.observableUnits != null) {
            // A forced publish lets newly attached observers receive the current point at once.
            this.publishTilt(true);
        }

    }

    @Override
    public final void unload() {
        super.unload();
        // Sentinel values make the next motion sample take its angles as the new starting point.
        this.lastX = 2.14748365E9F;
        this.lastY = 2.14748365E9F;
        this.normX = 0.5F;
        this.normY = 0.5F;
        // NaN ensures the first normalized value after reload is always reported.
        this.reportedX = Float.NaN;
        this.reportedY = Float.NaN;
    }
}
