/*
 * A lazily created singleton whose four collections are keyed by project id. Every method that
 * changes them is synchronized on the instance, so reserve, release and scheduleRetry never
 * interleave.
 */
package storage;

import java.util.HashMap;
import java.util.HashSet;

// Shared bookkeeping of project data creation: projects being created, their pending requests,
// the projects whose storage is reserved, and how often each creation was retried.
public class StorageManager {
    public static StorageManager instance;

    public final HashMap<String, Object> pending = new HashMap<>();
    public final HashMap<String, Object> pendingRequests = new HashMap<>();
    public final HashSet<String> reserved = new HashSet<>();
    public final HashMap<String, Integer> retries = new HashMap<>();
    // The current network connection (a ConnectionInfo), when known.
    public Object networkInfo;

    /**
     * The class-level lock makes lazy creation happen once, even when threads race to call it.
     */
    public static synchronized StorageManager getInstance() {
        if (instance == null) {
            instance = new StorageManager();
        }
        return instance;
    }

    public synchronized void reserve(String projectId) {
        reserved.add(projectId);
    }

    // Ends the creation of a project: it is no longer reserved, pending or retried.
    public synchronized void release(String projectId) {
        reserved.remove(projectId);
        pending.remove(projectId);
        pendingRequests.remove(projectId);
        retries.remove(projectId);
    }

    // Counts one more check of a project whose data is still being generated.
    public synchronized void scheduleRetry(String projectId) {
        Integer count = retries.get(projectId);
        // Example: the first call stores 1 and the second stores 2. release drops the count, so
        // the next retry starts at 1 again.
        retries.put(projectId, count == null ? 1 : count + 1);
    }
}
