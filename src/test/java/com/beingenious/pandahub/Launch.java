/*
 * Helper for the UI tests, which start the app under Robolectric with a view intent for a link or
 * with a launcher intent. open and follow drive the main looper in 100 ms ticks and build each
 * activity the app asks for. They keep covered activities on a stack and return the one in front.
 * run and runIntent stop at the first started intent or showing error dialog and record it,
 * without building that activity. installProviders must run before any launch so content URIs
 * resolve, signIn must run before launching so the app finds the session at start, and every
 * caller stops the backend it starts.
 */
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
import com.dratazo.viewer.activity.publication.PublicationActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.notify.PscHelper;
import app.notify.ThreadHelper;
import app.wrapper.ResultCallback;
import backend.Backend;

/** Launches the app (with a link, or as the launcher icon when null, or an intent) and waits for where it routes. */
final class Launch {

    /** The activity that the launcher started, or null. */
    Intent started;
    /** The message of the error dialog that the launcher showed, or null. */
    String dialogMessage;

    /**
     * When the link is null, the launch is the launcher icon.
     */
    static Launch run(boolean backendRunning, String link) throws Exception {
        return runIntent(backendRunning, intent(link));
    }

    /** Launches the app with the given launcher intent. */
    static Launch runIntent(boolean backendRunning, Intent intent) throws Exception {
        // With backendRunning false no backend is started, so the launch runs with nothing
        // serving; otherwise the backend is stopped in finally once the outcome is recorded.
        Backend backend = backendRunning ? startBackend() : null;
        try {
            installProviders();
            Robolectric.buildActivity(LauncherActivity.class, intent).setup();
            Launch launch = new Launch();
            // Up to 200 polls of 100 ms simulated plus 20 ms real time; the loop ends at the first
            // started intent or showing dialog, and when neither appears both fields are left
            // null.
            for (int i = 0; i < 200 && launch.started == null && launch.dialogMessage == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                // getNextStartedActivity removes the intent from the shadow's queue; the activity
                // itself is never built here.
                launch.started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    // Reads the dialog's text from the standard android.R.id.message view, which
                    // must be a TextView for the cast to hold.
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
     * that the app asks for and answering its permission requests, as Android and its user would;
     * returns the activity in front.
     */
    static Activity follow(Activity front, int ticks) throws Exception {
        // Covered activities are kept with the most recently covered one on top, so finishing
        // activities uncover them in reverse order.
        ArrayDeque<Activity> below = new ArrayDeque<>();
        for (int i = 0; i < ticks; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Robolectric records a requestPermissions call as a started intent with this action;
            // it names no activity to build, so it is answered instead.
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                allow(next, front, below);
            } else if (next != null && next.getComponent() != null) {
                // The component class must be on the test classpath and extend Activity; otherwise
                // the launch fails with an exception.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                below.push(front);
                // setup takes the new activity through create, start and resume, like a real
                // launch, before it becomes the front.
                front = Robolectric.buildActivity(type, next).setup().get();
            }
            // A finished activity uncovers the one below it.
            while (front.isFinishing() && !below.isEmpty()) {
                front = below.pop();
            }
        }
        return front;
    }

    /**
     * Answers a permission request as a user who taps Allow: the permissions are granted, and
     * the activity that asked for them gets the request's result.
     */
    static void allow(Intent request, Activity front, ArrayDeque<Activity> below) {
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        // The front is checked first, then the covered activities from the top of the stack down.
        ArrayList<Activity> activities = new ArrayList<>(below);
        activities.add(0, front);
        for (Activity asking : activities) {
            ShadowActivity.PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
            // Names must match in the same order as the request, since Arrays.equals compares
            // element by element.
            if (asked != null && Arrays.equals(asked.requestedPermissions, names)) {
                // An int array of zeros reports every permission as
                // PackageManager.PERMISSION_GRANTED, which is 0.
                shadowOf(asking).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, new Intent()
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
                // Only the first matching activity gets the result.
                return;
            }
        }
    }

    /** Starts the app with the link (as the launcher icon when null) and follows it for the ticks. */
    static Activity open(String link, int ticks) throws Exception {
        installProviders();
        // Robolectric's media player decodes nothing: it plays any sound as one second long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity front = follow(Robolectric.buildActivity(LauncherActivity.class, intent(link)).setup().get(), ticks);
        // A slower machine routes and downloads for longer: the ticks start again once it is done.
        if (preparing(front)) {
            for (int i = 0; i < 300 && preparing(front); i++) {
                front = follow(front, 10);
            }
            front = follow(front, ticks);
        }
        return front;
    }

    /** Whether the launcher or the publication's download is still in front, with no dialog. */
    static boolean preparing(Activity front) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog means the launch stopped on an error, so it counts as done even while
        // the launcher is in front.
        return (front instanceof LauncherActivity || front instanceof PublicationActivity) && (dialog == null || !dialog.isShowing());
    }

    /**
     * Leaves the user signed in, as an earlier run of the app with a sign-in does: the user in the
     * viewer's store ("_u", written by the app's own store), the session's cookie, and the store's
     * version (else the start clears the store); the app restores them at start.
     */
    static void signIn(String userId, String session) throws Exception {
        HashMap<String, Object> user = new HashMap<>();
        user.put("id", userId);
        ResultCallback.getInstance().runInBackground(user, "_u");
        // An empty task on the single-thread executor finishes only after every task queued before
        // it, so get waits for the store write when that write was queued there.
        ThreadHelper.singleThreadExecutor.submit(() -> { }).get();
        PscHelper.putPreference("_com.dratazo.dratazo.cookie", session);
        RuntimeEnvironment.getApplication().getSharedPreferences("psc_prefs", 0).edit().putInt("psc_sdk_version", 8).apply();
    }

    /** The backend stand-in, serving its data files. */
    static Backend startBackend() throws Exception {
        // The data path is relative, so the tests must run with the project directory as the
        // working directory; the port is the fixed Backend.PORT.
        return new Backend(Backend.PORT, new File("stubs/backend/data")).start();
    }

    /** The launcher's intent: a link opened in the app, or the launcher icon tapped when null. */
    static Intent intent(String link) {
        Intent intent = link != null
                ? new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The explicit class lets Robolectric build LauncherActivity from this intent without
        // resolving an intent filter.
        return intent.setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
    }

    /**
     * Creates the manifest's content providers, as Android does when it starts the app, and the
     * device's media store (the stand-in in stubs/mediastore).
     */
    static void installProviders() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Each provider is created with its own ProviderInfo, which registers its authority with
        // the content resolver.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        // Registered under MediaStore's own authority, so the app's queries to the media store
        // reach this provider.
        Robolectric.buildContentProvider(mediastore.MediaStoreProvider.class).create(android.provider.MediaStore.AUTHORITY);
    }
}
