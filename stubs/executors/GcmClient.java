// Stand-in for the Firebase app object (the push project of the app), not the library.
package executors;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The app's push project: its options; one default instance at a time. */
public class GcmClient {
    public static final String DEFAULT_NAME = "[DEFAULT]";
    public static final Object LOCK = new Object();
    /** Live instances by name. */
    public static final Map<String, GcmClient> INSTANCES = new HashMap<>();

    public final Context context;
    public final GcmOptions options;
    private boolean deleted;

    public GcmClient(Context context, GcmOptions options) {
        this.context = context;
        this.options = options;
    }

    /** Creates the default instance; fails when one exists. */
    public static GcmClient initialize(Context context, GcmOptions options) {
        synchronized (LOCK) {
            if (INSTANCES.containsKey(DEFAULT_NAME)) {
                throw new IllegalStateException("FirebaseApp name " + DEFAULT_NAME + " already exists!");
            }
            // Only the application context and the options are kept; FirebaseApp would also set up
            // its components at this point.
            GcmClient client = new GcmClient(context.getApplicationContext(), options);
            INSTANCES.put(DEFAULT_NAME, client);
            return client;
        }
    }

    /** The default instance; fails when none was initialized. */
    public static GcmClient getInstance() {
        synchronized (LOCK) {
            GcmClient client = INSTANCES.get(DEFAULT_NAME);
            if (client == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
            }
            return client;
        }
    }

    public void checkNotDeleted() {
        if (this.deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    /** Removes this instance. */
    public void delete() {
        synchronized (LOCK) {
            this.deleted = true;
            // Removal goes by identity over the values; unlike FirebaseApp, no deletion listener
            // is told.
            INSTANCES.values().remove(this);
        }
    }
}
