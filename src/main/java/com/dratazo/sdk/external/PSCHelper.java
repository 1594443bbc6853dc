/*
 * Groups app-wide helpers for threading, device checks, snackbar notifications, edge-to-edge
 * layout, resources, theme colours and logging as nested classes. Each helper is reached through a
 * static accessor that creates it lazily and keeps it in a public static field. Most helpers
 * forward to app-level utilities and add null checks or fallback values. The accessors are
 * synchronized on the class, so concurrent first calls share one instance of each helper.
 */
package com.dratazo.sdk.external;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import insets.InsetsListener;
import insets.SystemBarsPadding;

import app.notify.DeviceUtils;
import app.notify.SnackbarHelper;
import app.notify.ThreadHelper;
import app.notify.PscHelper;

import app.parcel2.DrawableUtils;

import app.bindings.Logger2;

import app.theme.ThemeColorCache;

import views.ViewUtils;
import views.ViewCache;

public abstract class PSCHelper {

    public enum PSCNotificationType {
        Warning,
        Success,
        Notify,
        Error
    }

    /**
     * Every method ignores a null runnable instead of scheduling it; the delayed variants take
     * their delay in milliseconds.
     */
    public static class PSCThreadHelper {
        public void runOnBackgroundThread(Runnable runnable, long delayMillis) {
            if (runnable != null) {
                // Goes through the shared background executor's schedule, unlike the undelayed
                // variant, which goes through ThreadHelper.runInBackground.
                ThreadHelper.backgroundExecutor.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
            }
        }

        public void runOnUiThread(Runnable runnable, long delayMillis) {
            if (runnable != null) {
                // Posts to the shared UI handler with a delay, while the undelayed variant goes
                // through ThreadHelper.runOnUiThread.
                ThreadHelper.uiHandler.postDelayed(runnable, delayMillis);
            }
        }


        public void runOnBackgroundThread(Runnable runnable) {
            if (runnable != null) {
                ThreadHelper.runInBackground(runnable);
            }
        }

        public void runOnUiThread(Runnable runnable) {
            if (runnable != null) {
                ThreadHelper.runOnUiThread(runnable);
            }
        }
    }

    public static class PSCDeviceHelper {
        public boolean isTablet() {
            return DeviceUtils.isTablet();
        }
    }

    public static class PSCNotificationHelper {
        /**
         * Ignores its activity argument and dismisses whatever snackbar is currently shown.
         */
        public void clear(Activity activity) {
            SnackbarHelper.dismissCurrent();
        }

        public void show(
                Activity activity, PSCNotificationType type, String text,
                int duration, ViewGroup containerView
                ) {
            SnackbarHelper.show(activity, type, text, duration, containerView, null, null);
        }
    }

    public static class PSCActivityHelper {
        public void configureEdgeToEdge(Activity activity, View rootView) {
            if ((activity == null) || (rootView == null)) return;
            // The listener pads the root view by the system bars; the view map read on the next line is
            // not used afterwards.
            final InsetsListener callback = new SystemBarsPadding();
            WeakHashMap weakHashMap = ViewCache.viewMap;
            ViewUtils.setOnApplyWindowInsetsListener(rootView, callback);
        }

        /**
         * Returns the first child of the activity's content frame, which is the layout set with
         * setContentView. It returns null when the activity is null, the content frame is not
         * found or it has no children.
         */
        public View getRootView(Activity activity) {
            if (activity != null) {
                ViewGroup contentView = activity.findViewById(android.R.id.content);
                if (contentView != null) {
                    return contentView.getChildAt(0);
                }
            }
            return null;
        }

        public void hideSystemUI(Activity activity) {
            PscHelper.setSystemBarsMode(activity, 0);
        }
    }

    public static class PSCResourceHelper {
        public Drawable colorDrawable(Drawable drawable, int color) {
            // A null drawable is returned as null without tinting.
            if (drawable != null) {
                Drawable coloredDrawable = DrawableUtils.wrap(drawable);

                coloredDrawable.setTint(color);
            }
            return drawable;
        }

        public void colorMenu(Activity activity, Menu menu, int color) {
            PscHelper.tintMenuIcons(activity, menu, color);
        }

        /**
         * Falls back to false when there is no application context or the lookup throws, for
         * example for an unknown id. Callers therefore cannot tell a missing resource from a false
         * value.
         */
        public boolean getBoolean(int id) {
            Context context = PscHelper.getApplication();
            if (context != null) {
                try {
                    return context.getResources().getBoolean(id);
                } catch (Exception e) {
                    // Resource not found.
                }
            }
            return false;
        }

        /**
         * Delegates with crashIfNotFound set to false; what comes back for a missing id is decided
         * by the delegate.
         */
        public Drawable getDrawable(int id) {
            return PscHelper.getDrawable(id, false);
        }

        public Drawable getDrawable(int id, boolean crashIfNotFound) {
            return PscHelper.getDrawable(id, crashIfNotFound);
        }

        /**
         * Same fallback pattern as getBoolean, but yields null instead of false.
         */
        public String getString(int id) {
            Context context = PscHelper.getApplication();
            if (context != null) {
                try {
                    return context.getResources().getString(id);
                } catch (Exception e) {
                    // Resource not found.
                }
            }
            return null;
        }

        /**
         * Looks the string up by resource name rather than by numeric id.
         */
        public String getString(String name) {
            return PscHelper.getStringResource(name);
        }
    }

    public enum PSCAppearanceColor {
        PRIMARY,
        SECONDARY,
        ACCENT
    }

    /**
     * All three methods act on the single ThemeColorCache instance, so colours set here are shared
     * app-wide. setColor writes straight into the cache's map keyed by the enum value.
     */
    public static class PSCAppearanceHelper {
        public void setColor(PSCAppearanceColor type, int color) {
            ThemeColorCache.getInstance().colors.put(type, color);
        }

        public int getColor(PSCAppearanceColor type) {
            return ThemeColorCache.getInstance().colorFor(type);
        }

        public void reset() {
            ThemeColorCache.getInstance().loadColors();
        }
    }

    public static class PSCLogHelper {
        public void e(String text, Object... args) {
            Logger2.getLogger();
        }
    }

    /**
     * Backing fields for the upper-case accessors below; reading a field directly, rather than
     * through its accessor, skips the lazy creation.
     */
    public static PSCThreadHelper thread;
    public static PSCDeviceHelper device;
    public static PSCActivityHelper activity;
    public static PSCNotificationHelper notification;
    public static PSCResourceHelper resource;
    public static PSCAppearanceHelper appearance;
    public static PSCLogHelper log;

    /**
     * Each accessor follows this pattern: check the field, create the helper if it is null, then
     * return the stored instance on every later call.
     */
    public static synchronized PSCActivityHelper ACTIVITY() {
        if(activity == null) {
            activity = new PSCActivityHelper();
        }
        return activity;
    }
    public static synchronized PSCAppearanceHelper APPEARANCE() {
        if(appearance == null) {
            appearance = new PSCAppearanceHelper();
        }
        return appearance;
    }
    public static synchronized PSCDeviceHelper DEVICE() {
        if(device == null) {
            device = new PSCDeviceHelper();
        }
        return device;
    }
    public static synchronized PSCLogHelper LOG() {
        if(log == null) {
            log = new PSCLogHelper();
        }
        return log;
    }
    public static synchronized PSCNotificationHelper NOTIFICATION() {
        if(notification == null) {
            notification = new PSCNotificationHelper();
        }
        return notification;
    }
    public static synchronized PSCResourceHelper RESOURCE() {
        if(resource == null) {
            resource = new PSCResourceHelper();
        }
        return resource;
    }
    public static synchronized PSCThreadHelper THREAD() {
        if(thread == null) {
            thread = new PSCThreadHelper();
        }
        return thread;
    }
}
