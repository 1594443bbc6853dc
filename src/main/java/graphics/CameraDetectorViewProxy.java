/*
 * A multi-role object in which the meaning of target depends on kind and the method called.
 * onClick casts target to an activity and closes it: kind 12 through PSCExoVideoViewActivity's
 * closeWithResult, any other kind through finish. emit casts target to a Consumer. The static
 * helpers read the app's default SharedPreferences. A mismatched kind or target type shows up only
 * as a ClassCastException at call time.
 */
package graphics;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.dratazo.sdk.core.ui.activity.video.PSCExoVideoViewActivity;
import com.dratazo.viewer.application.Application;

import common.Consumer;
import gms.ServiceClientBase;

// Helper used in several roles, chosen by kind: a click listener (kind 12 closes the video screen,
// handing its position back), a subscriber that hands values (connectivity snapshots) to its
// consumer, and a client of a bound service. Also gives the app's default preferences.
public class CameraDetectorViewProxy extends ServiceClientBase implements View.OnClickListener {

    // The app's default shared preferences, loaded on first use.
    public static SharedPreferences preferences;

    public final Object target;

    public final int kind;

    public CameraDetectorViewProxy(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Synchronized so the preferences load once; while the application instance is null it returns
     * null and tries again on later calls.
     */
    public static synchronized SharedPreferences prefs() {
        if (preferences == null && Application.instance != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(Application.instance);
        }
        return preferences;
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences prefs = prefs();
        // With no preferences available yet, the caller's default is returned.
        return prefs != null ? prefs.getString(key, defaultValue) : defaultValue;
    }

    /** A list filter flag; true (the filter shows those publications) when unset. */
    public static boolean getBoolean(String key) {
        SharedPreferences prefs = prefs();
        // Missing preferences and unset keys both read as true.
        return prefs == null || prefs.getBoolean(key, true);
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 12:
                ((PSCExoVideoViewActivity) target).closeWithResult();
                break;
            default:
                ((Activity) target).finish();
                break;
        }
    }

    // Hands the value to the consumer this subscriber stands for.
    public void emit(Object value) {
        ((Consumer) target).accept(value);
    }
}
