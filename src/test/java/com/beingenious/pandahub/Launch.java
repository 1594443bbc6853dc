package com.beingenious.pandahub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.dratazo.viewer.activity.launch.LauncherActivity;

import java.io.File;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import backend.Backend;

/** Launches the app (with a link, or as the launcher icon when null, or an intent) and waits for where it routes. */
final class Launch {

    /** The activity that the launcher started, or null. */
    Intent started;
    /** The message of the error dialog that the launcher showed, or null. */
    String dialogMessage;

    static Launch run(boolean backendRunning, String link) throws Exception {
        return runIntent(backendRunning, intent(link));
    }

    /** Launches the app with the given launcher intent. */
    static Launch runIntent(boolean backendRunning, Intent intent) throws Exception {
        Backend backend = backendRunning ? startBackend() : null;
        try {
            installProviders();
            Robolectric.buildActivity(LauncherActivity.class, intent).setup();
            Launch launch = new Launch();
            for (int i = 0; i < 200 && launch.started == null && launch.dialogMessage == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                launch.started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    launch.dialogMessage = String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText());
                }
            }
            return launch;
        } finally {
            if (backend != null) {
                backend.stop();
            }
        }
    }

    /**
     * Keeps the main looper going for the given number of 100 ms ticks, starting every activity
     * that the app asks for, as Android would; returns the activity in front.
     */
    static Activity follow(Activity front, int ticks) throws Exception {
        for (int i = 0; i < ticks; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An intent that names no activity of the app (a permission request) goes to the system.
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                front = Robolectric.buildActivity(type, next).setup().get();
            }
        }
        return front;
    }

    /** Starts the app with the link (as the launcher icon when null) and follows it for the ticks. */
    static Activity open(String link, int ticks) throws Exception {
        installProviders();
        // Robolectric's media player decodes nothing: it plays any sound as one second long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return follow(Robolectric.buildActivity(LauncherActivity.class, intent(link)).setup().get(), ticks);
    }

    /** The backend stand-in, serving its data files. */
    static Backend startBackend() throws Exception {
        return new Backend(Backend.PORT, new File("stubs/backend/data")).start();
    }

    /** The launcher's intent: a link opened in the app, or the launcher icon tapped when null. */
    static Intent intent(String link) {
        Intent intent = link != null
                ? new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return intent.setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
    }

    /** Creates the manifest's content providers, as Android does when it starts the app. */
    static void installProviders() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }
}
