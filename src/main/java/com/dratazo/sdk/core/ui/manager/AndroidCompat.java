/*
 * Static wrappers that each make a single Android framework or NIO call. The calls cover view and
 * text setup, canvas clipping, configuration color mode, moving files, registering broadcast
 * receivers with export flags or a required sender permission, and building vibration effects at
 * default amplitude. The class holds no state, so the methods can be called in any order.
 */
package com.dratazo.sdk.core.ui.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.text.LineBreaker;
import android.os.VibrationEffect;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputLayout;

import app.network.LocationChangeReceiver;
import menu.StatusResult;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;

public abstract class AndroidCompat {

        public static void enableAutofillImportance(TextInputLayout field) {
            field.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
        }

        public static void enableJustification(AppCompatTextView view) {
            view.setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
        }

        public static void clipOutCanvasRect(Canvas canvas, RectF clip) {
            canvas.clipOutRect(clip);
        }

        public static void setColorMode(Configuration config, int mode) {
            config.colorMode = mode;
        }

        /**
         * The options go straight to Files.move, so they decide how an existing target or an
         * atomic-move request is handled; a failure surfaces as IOException.
         */
        public static void movePath(Path from, Path to, CopyOption[] options) throws IOException {
            Files.move(from, to, options);
        }

        public static void stringifyPath(Path path) {
            path.toString();
        }

        public static void registerBroadcastNotExported(Context context, LocationChangeReceiver receiver, IntentFilter filter) {
            // RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching this
            // receiver.
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }

        public static void registerReceiverWithFlags(Context context, StatusResult receiver, IntentFilter filter, int flags) {
            context.registerReceiver((BroadcastReceiver) receiver, filter, flags);
        }

        public static void registerReceiverNotExported(Context context, LocationChangeReceiver receiver, IntentFilter filter) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }

        public static void registerReceiverNotExportedFlag(Context context, BroadcastReceiver receiver, IntentFilter filter) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }

        public static void registerReceiverWithPermission(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
            // Only senders holding the named Play billing broadcast permission can deliver to this
            // receiver, and the null scheduler runs onReceive on the main thread.
            context.registerReceiver(receiver, filter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, flags);
        }

        public static VibrationEffect oneShot(long duration) {
            // The duration is in milliseconds, and the device picks the strength through
            // DEFAULT_AMPLITUDE.
            return VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE);
        }

        public static VibrationEffect waveform(long[] waveform) {
            // The array holds alternating off and on times in milliseconds, starting with off. The
            // second argument of createWaveform is the repeat index, and DEFAULT_AMPLITUDE is -1,
            // so the pattern plays once.
            return VibrationEffect.createWaveform(waveform, VibrationEffect.DEFAULT_AMPLITUDE);
        }
}
