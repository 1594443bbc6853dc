package beacon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.support.DelayedTask;

import java.util.ArrayList;

/**
 * Entry point of beacon scanning: keeps the latest scan results and queues settings syncs to the
 * running service.
 */
public class BeaconManager {
    public static BeaconManager instance;

    public final Context context;
    public final BeaconController controller = new BeaconController();
    public ArrayList results = new ArrayList();

    public BeaconManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BeaconManager from(Context context) {
        if (instance == null) {
            instance = new BeaconManager(context);
        }
        return instance;
    }

    /** Keeps the results of the latest scan. */
    public void processResults(ArrayList results) {
        this.results = results;
    }

    /** Queues one settings sync to the running service (see DelayedTask kind 3). */
    public void refresh() {
        if (!controller.syncScheduled) {
            controller.syncScheduled = true;
            new Handler(Looper.getMainLooper()).post(new DelayedTask(controller, 3));
        }
    }
}
