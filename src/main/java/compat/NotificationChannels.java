/*
 * Static helper that creates notification channels at default importance. createChannel is a
 * second name that simply delegates to create. NotificationChannel exists only from API level 26.
 */
package compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** Builds the app's notification channel. */
public final class NotificationChannels {
    private NotificationChannels() {
    }

    /** A default-importance channel with this id and visible name. */
    public static NotificationChannel create(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    /** A default-importance channel with this id and visible name. */
    public static NotificationChannel createChannel(String id, String name) {
        return create(id, name);
    }
}
