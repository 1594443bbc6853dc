/*
 * Receives Firebase messages and turns their data bundle and notification part into one
 * PushMessage with a world id and a normalized payload of title, message, sound and custom data.
 * When no activity is current, it posts a system notification whose tap opens the app with the
 * world id and the JSON payload as intent extras. Otherwise it stores the world id and payload in
 * the static fields and posts a message to the current project activity on the UI thread. A
 * refreshed token clears the cached registration and registers the current channel again.
 */
package com.dratazo.sdk.core.misc.gcm;

import datamap.StringMap;

import registry.ChannelRegistry;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import com.beingenious.pandahub.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.external.PSCChannel;

import app.ui.ActivityMessageRunnable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import app.maptiles.NotificationBuilder;

import app.notify.JsonUtils;
import app.notify.ThreadHelper;
import app.notify.PscHelper;

import messaging.RemoteMessageParts;

import app.bindings.Logger2;

import push.PushMessage;

import compat.NotificationChannels;

import app.support.LocationCallback;

import app.push.CacheManager;

public class PSCFcmListenerService extends FirebaseMessagingService {
    /**
     * Written from onMessageReceived, which runs off the UI thread, and overwritten by each later
     * message that reaches that point.
     */
    public static String worldId;
    public static HashMap pushPayload;

    /**
     * A value counts as empty when it is null or its string form is empty, e.g. "" is empty but
     * the number 0 is not.
     */
    public static boolean isNotEmpty(Object value) {
        return value != null && !String.valueOf(value).isEmpty();
    }

    /**
     * Drops SDK intent keys and psc_p_* keys by exact match, drops push fields and FCM reserved
     * keys case-insensitively, and skips null keys or values. Example: {"Title":"x", "wid":"7",
     * "google.sent_time":1} gives {"wid":"7"}. Keys must be Strings, or the cast throws.
     */
    public static HashMap filterCustomData(Map map) {
        HashMap customData = new HashMap<>();
        if (map == null) {
            return customData;
        }

        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            Object value = entry.getValue();

            if (key == null || value == null) {
                continue;
            }

            String lowerKey = key.toLowerCase(Locale.ROOT);

            if ("com.dratazo.sdk.WORLD_ID".equals(key)
                    || "com.dratazo.sdk.PUSH_PAYLOAD".equals(key)
                    || "psc_p_id".equals(key)
                    || "psc_p_time".equals(key)
                    || "psc_p_callback".equals(key)
                    || lowerKey.equals("payload")
                    || lowerKey.equals("body")
                    || lowerKey.equals("message")
                    || lowerKey.equals("title")
                    || lowerKey.equals("sound")
                    || lowerKey.equals("collapse_key")
                    || lowerKey.equals("from")
                    || lowerKey.startsWith("google.")
                    || lowerKey.startsWith("gcm.")) {
                continue;
            }

            customData.put(key, value);
        }

        return customData;
    }

    /**
     * Each text field is taken from the top-level data first, then from the JSON "payload" string,
     * then from the given arguments. Example: data {"body":"", "message":"Hi"} gives message "Hi"
     * because empty strings are skipped.
     */
    public static PushMessage buildMessage(String title, String message, String sound, Map data) {
        HashMap payloadData = new HashMap();
        String finalTitle = null;
        String finalMessage = null;
        String finalSound = null;

        if (data != null) {
            finalTitle = firstNonEmpty(finalTitle, getStringValue("title", data));
            finalMessage = firstNonEmpty(finalMessage, getStringValue("body", data), getStringValue("message", data));
            finalSound = firstNonEmpty(finalSound, getStringValue("sound", data));

            Object rawPayload = data.get("payload");
            // A payload that is not a String is ignored, and an unparsable one leaves payloadMap
            // null, which yields null texts and no custom data.
            if (rawPayload instanceof String) {
                String payloadString = (String) rawPayload;
                Map payloadMap = null;

                if (!payloadString.isEmpty()) {
                    try {
                        payloadMap = (Map) JsonUtils.fromJson(payloadString, HashMap.class);
                    } catch (Exception ignored) {
                    }
                }

                finalTitle = firstNonEmpty(finalTitle, getStringValue("title", payloadMap));
                finalMessage = firstNonEmpty(finalMessage, getStringValue("body", payloadMap), getStringValue("message", payloadMap));
                finalSound = firstNonEmpty(finalSound, getStringValue("sound", payloadMap));
                payloadData.putAll(filterCustomData(payloadMap));
            }

            // Top-level data is added after the payload's entries, so on a key clash the top-level
            // value wins.
            payloadData.putAll(filterCustomData(data));
        }

        HashMap normalizedPayload = new HashMap();
        normalizedPayload.put("title", firstNonEmpty(finalTitle, title));
        normalizedPayload.put("message", firstNonEmpty(finalMessage, message));
        normalizedPayload.put("sound", firstNonEmpty(finalSound, sound));
        normalizedPayload.put("data", new HashMap(payloadData));

        // The world id is read from the merged custom data, so a "wid" key in either the data or
        // the payload supplies it.
        return new PushMessage(findWorldId(payloadData), normalizedPayload);
    }

    /**
     * Matches "wid" in any letter case and returns the first such entry with a non-null value; if
     * several spellings are present, the HashMap's iteration order decides which one wins. The map
     * must not be null.
     */
    public static String findWorldId(Map map) {
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            if (key == null) {
                continue;
            }

            if ("wid".equalsIgnoreCase(key) && entry.getValue() != null) {
                return String.valueOf(entry.getValue());
            }
        }

        return null;
    }

    /**
     * Returns null when no arguments are given or every value is null or empty.
     */
    public static String firstNonEmpty(String... values) {
        String[] list = values;
        int length = list.length;
        for (int index = 0; index < length; index++) {
            String value = list[index];
            if (isNotEmpty(value)) {
                return value;
            }
        }

        return null;
    }

    /**
     * Returns the stored map itself, not a copy, or a fresh empty map when the payload or its
     * "data" entry is missing or not a map.
     */
    public static Map getDataMap(HashMap payload) {
        Object data = payload != null ? payload.get("data") : null;
        if (data instanceof Map) {
            return (Map) data;
        }
        return new HashMap();
    }

    public static String getStringValue(String key, Map map) {
        if (map == null) {
            return null;
        }

        Object value = map.get(key);
        return value != null ? String.valueOf(value) : null;
    }

    /**
     * Unlike buildMessage, "message" is preferred over "body" here; the nested "data" map is
     * copied into a new map.
     */
    public static HashMap buildPayload(Map data) {
        HashMap payload = new HashMap();
        payload.put("title", getStringValue("title", data));
        payload.put("message", firstNonEmpty(getStringValue("message", data), getStringValue("body", data)));
        payload.put("sound", getStringValue("sound", data));

        Object payloadData = data != null ? data.get("data") : null;
        HashMap dataMap = new HashMap();
        if (payloadData instanceof Map) {
            dataMap.putAll((Map) payloadData);
        }

        payload.put("data", dataMap);
        return payload;
    }

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        Logger2.getInstance();

        if (message == null) {
            return;
        }

        Bundle rawData = message.a;
        final Context context = getApplicationContext();

        if (context == null) {
            return;
        }

        // Only String bundle values are kept, skipping google./gcm. keys and from, message_type
        // and collapse_key. The result is stored back on the message so later reads reuse it.
        if (message.b == null) {
            StringMap dataMap = new StringMap(0);
            for (String key : rawData.keySet()) {
                Object value = rawData.get(key);
                if (value instanceof String) {
                    String strValue = (String) value;
                    if (key.startsWith("google.") || key.startsWith("gcm.")
                            || key.equals("from") || key.equals("message_type") || key.equals("collapse_key")) {
                        continue;
                    }
                    dataMap.put(key, strValue);
                }
            }
            message.b = dataMap;
        }

        StringMap data = message.b;

        if (message.c == null && LocationCallback.isNotification(rawData)) {
            message.c = new RemoteMessageParts(new LocationCallback(rawData));
        }

        RemoteMessageParts notification = message.c;

        String title = (notification != null) ? (String) notification.title : null;
        String bodyMsg = (notification != null) ? (String) notification.body : null;
        String notifSound = (notification != null) ? (String) notification.sound : null;

        // Notification fields are passed as the lowest-priority fallback, behind values found in
        // the data.
        PushMessage msg = buildMessage(title, bodyMsg, notifSound, data);
        String worldId = msg.worldId;
        HashMap payloadData = msg.payload;
        String message2 = getStringValue("message", payloadData);

        if (context.getPackageManager() == null) {
            return;
        }

        // With no current activity the message becomes a system notification; with one, it is
        // handed to the app in the foreground instead.
        if (PscHelper.getCurrentActivity() == null) {
            final PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return;
            }

            Intent intent;

            // Without an open project activity the app's own launch intent is used; otherwise the
            // tap goes straight to the project folder activity.
            if (PscHelper.getCurrentProjectActivity() == null) {
                intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
            } else {
                intent = new Intent(context, PSCProjectFolderActivity.class);
            }

            if (intent == null) {
                return;
            }

            if (worldId != null) {
                intent.putExtra("com.dratazo.sdk.WORLD_ID", worldId);
            }

            if (!payloadData.isEmpty()) {
                String payloadString = JsonUtils.toJson(payloadData, null);
                intent.putExtra("com.dratazo.sdk.PUSH_PAYLOAD", payloadString);
            }

            if (msg.isValid()) {
                PSCFcmListenerService.worldId = worldId;
                PSCFcmListenerService.pushPayload = payloadData;
            }

            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification from this path
            // reuse one PendingIntent whose extras are replaced by the latest message's.
            // FLAG_IMMUTABLE is required for targets on Android 12 and later.
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            if (pIntent == null) {
                return;
            }

            NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

            ApplicationInfo ai = null;

            // If the lookup fails, ai stays null, and the built-in info icon and ":-)" title are
            // used.
            try {
                ai = packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0);
            }
            catch (Exception err2) {
            }

            final int resIcon;
            final String title3;

            if (ai == null) {
                resIcon = R.drawable.psc_icon_info40dp;
                title3 = ":-)";
            }
            else {
                resIcon = ai.icon;
                title3 = (String) packageManager.getApplicationLabel(ai);
            }

            if (manager == null) {
                return;
            }

            // The group path is used as the notification channel id, so it must be set before a
            // message reaches this path, or the service throws.
            if (PscHelper.cachedGroupPath == null) {
                throw new RuntimeException("Application not set yet!");
            }

            final NotificationBuilder builder = new NotificationBuilder(context, PscHelper.cachedGroupPath);
            builder.notification.icon = R.drawable.psc_icon_info40dp;
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), resIcon));
            builder.contentTitle = NotificationBuilder.limitCharSequenceLength(title3);
            builder.contentText = NotificationBuilder.limitCharSequenceLength(message2);

            final Notification noti = builder.notification;
            // -1 sets every bit of defaults, turning on default sound, vibration and lights.
            noti.defaults = -1;
            noti.flags |= Notification.FLAG_SHOW_LIGHTS;

            // 0 is the default priority.
            builder.priority = 0;
            builder.contentIntent = pIntent;
            builder.setAutoCancel(true);

            // Channels exist only from API 26; creating an existing channel again only updates its
            // name.
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(NotificationChannels.createChannel(PscHelper.cachedGroupPath, title3));
            }
            // The fixed id 1 makes each new notification replace the previous one.
            manager.notify(1, builder.build());

            return;
        }

        // In the foreground path, messages that fail isValid are dropped with no notification or
        // state change.
        if (!msg.isValid()) {
            return;
        }

        final PSCProjectFolderActivity activity = PscHelper.getCurrentProjectActivity();

        PSCFcmListenerService.worldId = worldId;
        PSCFcmListenerService.pushPayload = payloadData;

        // When the current activity is not a project activity, the static fields are still updated
        // but no message is posted.
        if (activity != null) {
            ThreadHelper.runOnUiThread(new ActivityMessageRunnable(activity, 5));
        }
    }

    @Override
    public final void onNewToken(String token) {
        // The cached registration is cleared before registering again, so the new token replaces
        // the old one instead of sitting alongside it.
        CacheManager cacheManager = CacheManager.getInstance();
        cacheManager.clearRegistration();
        cacheManager.registerWithPermissionCheck((PSCChannel) ChannelRegistry.getInstance().current, false);
    }
}
