/*
 * The constructor stamps the creation time; setters fill fields, and build copies everything into
 * a platform Notification.Builder, using the channel constructor on API 26 and up, then merges in
 * the flags kept on notification.
 */
package app.maptiles;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

// Builds a notification of a channel: title, text, icons, priority, tap intent and flags. The
// fields of 'notification' (icon, defaults, flags) are set directly and kept by build().
public class NotificationBuilder {

    // Longest title or text kept.
    public static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;

    public final String channelId;

    public final Notification notification = new Notification();

    public CharSequence contentTitle;

    public CharSequence contentText;

    public Bitmap largeIcon;

    /**
     * Passed to setPriority unchanged; 0 is the platform's default priority.
     */
    public int priority;

    public PendingIntent contentIntent;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        // Captured once, so the shown time is when the builder was made, not when build runs.
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
    }

    public static CharSequence limitCharSequenceLength(CharSequence text) {
        // Null or short text comes back as the same object; longer text is cut to its first
        // MAX_CHARSEQUENCE_LENGTH characters, e.g. 6000 characters become 5120.
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public NotificationBuilder setLargeIcon(Bitmap icon) {
        this.largeIcon = icon;
        return this;
    }

    /**
     * Touches only the auto-cancel bit, leaving the other bits as they were.
     */
    public NotificationBuilder setAutoCancel(boolean autoCancel) {
        if (autoCancel) {
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        } else {
            notification.flags &= ~Notification.FLAG_AUTO_CANCEL;
        }
        return this;
    }

    public Notification build() {
        // Below API 26 there are no channels, so channelId is not used there.
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channelId)
                : new Notification.Builder(context);
        // The small icon and defaults are read from the notification fields, which are set
        // directly before build.
        builder.setWhen(notification.when)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setLargeIcon(largeIcon)
                .setContentIntent(contentIntent)
                .setPriority(priority)
                .setDefaults(notification.defaults);
        Notification built = builder.build();
        // OR-ing adds the flags kept here, such as FLAG_AUTO_CANCEL, to those the platform builder
        // set; it cannot clear a bit the builder set.
        built.flags |= notification.flags;
        return built;
    }
}
