/*
 * A static helper; getNotificationManager returns the untyped result of getSystemService, which
 * the caller must cast.
 */
package services;

import android.app.Application;
import android.content.Context;

/** Looks up system services. */
public class ServiceLocator {

    /** The NotificationManager of the application. */
    public static Object getNotificationManager(Application application) {
        return application.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
