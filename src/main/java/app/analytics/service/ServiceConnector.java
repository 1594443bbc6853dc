/*
 * Lets the client reach the service in-process. runOnService builds a ServiceBinder over a new
 * AnalyticsEngine on first use, then runs the task at once on the calling thread. disconnect drops
 * the binder, so the next call builds a fresh engine. buildMetadata describes this app for each
 * call, and lastUsedMillis holds the time of the last resetIdleTimer call.
 */
package app.analytics.service;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.ArrayList;

// Connection of the measurement client to the measurement service, which runs in this process:
// binds to the service's binder on first use and runs the client's calls against it.
public class ServiceConnector {

    public final WebSession host;

    public ServiceBinder binder;

    // Time of the last call made through the binder.
    public long lastUsedMillis;

    public ServiceConnector(WebSession host) {
        this.host = host;
    }

    public void checkOnWorkerThread() {
        // Comparing loopers lets every thread without the main looper pass, including threads that
        // have no looper at all.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void checkInitialized() {
        WebSession.checkInitialized(host);
    }

    // Metadata of this app as sent along with each call.
    public AppMetadataParcel buildMetadata(boolean forceSession) {
        String packageName = host.context.getPackageName();
        String versionName = null;
        long installTime = 0L;
        try {
            PackageInfo info = host.context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
            installTime = info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package can't be found, versionName stays null and installTime stays 0, and
            // the metadata is still built.
            host.log.warn.logWith(packageName, "Package not found");
        }
        long now = System.currentTimeMillis();
        // forceSession puts the current time in its slot, otherwise 0. The same installTime fills
        // two slots.
        return new AppMetadataParcel(packageName, null, null, installTime, versionName, installTime, now, null,
                true, false, null, forceSession ? now : 0L, 0, false, true, null, 1800000L, new ArrayList(),
                null, android.os.Build.VERSION.RELEASE, android.os.Build.MODEL, true, now, 0, null, 0, 10000L,
                java.util.Locale.getDefault().toString(), java.util.TimeZone.getDefault().getID(), 0L, 0);
    }

    // Binds if needed, then runs the task.
    public void runOnService(Runnable task) {
        if (binder == null) {
            binder = new ServiceBinder(new AnalyticsEngine(host));
        }
        task.run();
    }

    public void resetIdleTimer() {
        lastUsedMillis = System.currentTimeMillis();
    }

    public void disconnect() {
        binder = null;
    }
}
