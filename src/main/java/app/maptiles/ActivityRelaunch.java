/*
 * Static fields resolve private Activity fields and ActivityThread methods by reflection when the
 * class loads, each ending null on failure. queueStop reads the activity's token and main thread,
 * and if the activity still matches the recreation being tracked, posts a stop of that token to
 * the front of the main queue. ActivityRelaunchCallbacks calls it from onActivityPaused.
 */
package app.maptiles;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * What recreating an activity before API 28 needs of the activity thread, looked up once by
 * reflection (each is null where the platform lacks it): the activity's token and thread fields,
 * the thread's stop methods and, on API 26 and 27, its relaunch method.
 */
public final class ActivityRelaunch {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Field activityThreadField = field("mMainThread");
    public static final Field tokenField = field("mToken");
    /**
     * Both signatures of performStopActivity are looked up; queueStop uses the three-argument one
     * when it exists and falls back to the other.
     */
    public static final Method stopMethod = method("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method legacyStopMethod = method("performStopActivity", IBinder.class, boolean.class);
    /**
     * Looked up only when SDK_INT is 26 or 27; at every other level it stays null without any
     * reflection.
     */
    public static final Method relaunchMethod = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
            ? method("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class, boolean.class,
                    Configuration.class, Configuration.class, boolean.class, boolean.class)
            : null;

    /**
     * Any Throwable, from a missing field to a refused setAccessible, yields null instead of
     * failing class loading.
     */
    static Field field(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    static Method method(String name, Class<?>... parameters) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod(name, parameters);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Stops the activity ahead of its relaunch when it is still the one being recreated (same token
     * and hash code), so its state is saved; answers whether the stop was queued.
     */
    public static boolean queueStop(Object recreatingToken, int recreatingHashCode, Activity activity) {
        try {
            // If tokenField is null, this throws and the outer catch logs and returns false.
            final Object token = tokenField.get(activity);
            // Identity comparison: a different instance has another token or hash code and is left
            // alone. Example: tracked token T with hash 42, paused activity with token T but hash
            // 57, so false.
            if (token != recreatingToken || activity.hashCode() != recreatingHashCode) {
                return false;
            }
            final Object activityThread = activityThreadField.get(activity);
            // Front of the queue, so the stop runs before messages already waiting; token and
            // thread are captured now, at pause time.
            mainHandler.postAtFrontOfQueue(() -> {
                try {
                    if (stopMethod != null) {
                        // A failure inside the posted stop is only logged; queueStop has returned
                        // true by then.
                        stopMethod.invoke(activityThread, token, false, "AppCompat recreation");
                    } else {
                        legacyStopMethod.invoke(activityThread, token, false);
                    }
                } catch (Throwable t) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                }
            });
            return true;
        } catch (Throwable t) {
            Log.e("ActivityRecreator", "Exception while fetching field values", t);
            return false;
        }
    }
}
