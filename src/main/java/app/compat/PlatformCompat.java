/*
 * Static helpers for platform calls: clearing or setting the color space and config fields of
 * BitmapFactory.Options, getting or creating a fallback notification channel under one shared id,
 * registering a broadcast receiver, and fetching sRGB.
 */
package app.compat;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public abstract class PlatformCompat
{
    public static void clearOutColorSpace(final BitmapFactory.Options options) {
        options.outColorSpace = null;
    }
    
    public static void clearOutConfig(final BitmapFactory.Options options) {
        options.outConfig = null;
    }
    
    public static void clearPreferredColorSpace(final BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }
    
    public static NotificationChannel createFallbackNotificationChannel(final String str) {
        // Importance 3 is IMPORTANCE_DEFAULT. The id matches the lookup below, so once the manager
        // has a channel created here, getFallbackNotificationChannel finds it.
        return new NotificationChannel("fcm_fallback_notification_channel", str, 3);
    }
    
    public static NotificationChannel getFallbackNotificationChannel(final NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }
    
    public static void registerExportedReceiver(final Activity activity, final BroadcastReceiver broadcastReceiver, final IntentFilter intentFilter) {
        // Flag 2 is Context.RECEIVER_EXPORTED, so broadcasts from other apps can reach the
        // receiver.
        activity.registerReceiver(broadcastReceiver, intentFilter, 2);
    }
    
    public static void setPreferredColorSpace(final BitmapFactory.Options options, final ColorSpace inPreferredColorSpace) {
        options.inPreferredColorSpace = inPreferredColorSpace;
    }
    
    public static ColorSpace getSrgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }
}
