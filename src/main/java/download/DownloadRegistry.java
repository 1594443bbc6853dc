/*
 * A process-wide singleton, created lazily, that maps keys to DownloadTask objects. find tries the
 * exact key and then its uid-prefixed form. remove deletes every entry that points at the given
 * task.
 */
package download;

import java.util.HashMap;

import download.DownloadTask;

/**
 * The shared table of running download tasks by key; a task not yet given its key is filed under
 * "uid:" and its uid. Callers lock the registry while they change it.
 */
public class DownloadRegistry {

    /**
     * Created by the first getInstance call; getInstance is synchronized, so only one instance is
     * ever made.
     */
    public static DownloadRegistry instance;

    /** key (or "uid:" + uid) -> DownloadTask */
    public final HashMap entries = new HashMap();

    public static synchronized DownloadRegistry getInstance() {
        if (instance == null) {
            instance = new DownloadRegistry();
        }
        return instance;
    }

    /** The task filed under the key, or under "uid:" + key; null when there is none. */
    public DownloadTask find(String key) {
        DownloadTask task = (DownloadTask) this.entries.get(key);
        if (task == null) {
            // For example, find("42") looks up "42" first and then "uid:42".
            task = (DownloadTask) this.entries.get("uid:".concat(key));
        }
        return task;
    }

    /** Takes the task out under every key it is filed under, so that it can be started again. */
    public synchronized void remove(DownloadTask task) {
        // Compares by identity, so a different task object filed under another key stays in the
        // table.
        this.entries.values().removeIf(entry -> entry == task);
    }
}
