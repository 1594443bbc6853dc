/*
 * Process-wide beacon hub. It keeps a single instance, the latest results, notifier sets, region
 * view models and settings. A settings sync is queued on the main thread through the controller,
 * and its flag stops repeated requests from piling up.
 */
package beacon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.support.DelayedTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Entry point of beacon scanning: keeps the latest scan results and queues settings syncs to the
 * running service.
 */
public class BeaconManager {
    /**
     * Only from() assigns it, under the class lock.
     */
    public static BeaconManager instance;

    public final Context context;
    public final BeaconController controller = new BeaconController();
    public ArrayList results = new ArrayList();
    // Listeners of ranging and monitoring data, and the view model of each region.
    public final Set rangeNotifiers = new CopyOnWriteArraySet();
    public final Set monitorNotifiers = new CopyOnWriteArraySet();
    public final HashMap regionViewModels = new HashMap();
    public final BeaconSettings settings = new BeaconSettings();

    public BeaconManager(Context context) {
        // Keeps the application context, so holding the singleton does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * The context of the first call is the one kept; later contexts are ignored.
     */
    public static synchronized BeaconManager from(Context context) {
        if (instance == null) {
            instance = new BeaconManager(context);
        }
        return instance;
    }

    public BeaconSettings getSettings() {
        return settings;
    }

    /** Keeps the results of the latest scan. */
    public void processResults(ArrayList results) {
        // The list reference is stored without a copy, so later changes by the caller show up
        // here.
        this.results = results;
    }

    /** Queues one settings sync to the running service (see DelayedTask kind 3). */
    public void refresh() {
        // The flag is set before posting, so further refresh calls do nothing until something
        // clears it again. Ten calls in a row queue one sync.
        if (!controller.syncScheduled) {
            controller.syncScheduled = true;
            // Posts to the main looper, so refresh can be called from any thread.
            new Handler(Looper.getMainLooper()).post(new DelayedTask(controller, 3));
        }
    }
}
