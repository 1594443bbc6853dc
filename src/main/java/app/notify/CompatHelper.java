/*
 * Wraps single Android and java.time calls in static methods: a notification channel looked up and
 * built under one shared ID, an audio-focus builder that will not pause when ducked, UTC
 * conversion of an instant, and strict-mode and font-variation setters. No state is shared.
 */
package app.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioFocusRequest;
import android.os.StrictMode;
import android.text.TextPaint;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

public abstract class CompatHelper {
    public static NotificationChannel getAvailabilityChannel(NotificationManager manager) {
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String channelName) {
        // Uses the same channel ID as the lookup above, so once this channel is registered with
        // the manager that lookup returns it.
        return new NotificationChannel("com.google.android.gms.availability", channelName, NotificationManager.IMPORTANCE_HIGH);
    }

    public static AudioFocusRequest.Builder newAudioFocusBuilder(int focus) {
        return new AudioFocusRequest.Builder(focus);
    }

    public static AudioFocusRequest.Builder disablePauseWhenDucked(AudioFocusRequest.Builder builder) {
        return builder.setWillPauseWhenDucked(false);
    }

    public static OffsetDateTime toOffsetUtc(Instant instant) {
        return instant.atOffset(ZoneOffset.UTC);
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static void setFontVariation(TextPaint paint, String variationSettings) {
        paint.setFontVariationSettings(variationSettings);
    }
}
