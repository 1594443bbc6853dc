/*
 * Every per-app map is keyed by the app id, which callers take from AppMetadataParcel.packageName,
 * and each list is created on the first write for that app. All reads and writes are synchronized
 * on the engine, so the maps are only touched under its monitor. Trigger URIs and upload batches
 * are handed out by removing the app's list, while events and conditional properties stay stored.
 * Logging goes through the host's SessionLog.
 */
package app.analytics.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import analytics.EventUtils;

// Engine of the measurement service: keeps the logged events, conditional user properties,
// pending trigger URIs and upload batches of each app.
public class AnalyticsEngine {

    public final WebSession host;

    public final ConfigStore config;

    public final EventUtils utils;

    /**
     * This flag is only set, by prepare. The storage methods do not check it.
     */
    public boolean prepared;

    // appId -> logged events
    public final HashMap<String, ArrayList<Entry>> events = new HashMap<>();

    // appId -> conditional user properties
    public final HashMap<String, ArrayList<CompositeEntry>> conditionals = new HashMap<>();

    // appId -> trigger URIs not yet fetched by the client (TimedTag)
    public final HashMap<String, ArrayList<TimedTag>> pendingTriggerUris = new HashMap<>();

    // appId -> upload batches waiting for the client (PayloadEntry)
    public final HashMap<String, ArrayList<PayloadEntry>> pendingBatches = new HashMap<>();

    public AnalyticsEngine(WebSession host) {
        this.host = host;
        this.config = new ConfigStore();
        // Taken from the host at construction, so the host's eventUtils must already be set by
        // then.
        this.utils = host.eventUtils;
    }

    /**
     * Throws IllegalStateException for a null component; a non-null one passes without effect.
     */
    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public synchronized void prepare() {
        prepared = true;
    }

    public SessionLog logger() {
        return host.log;
    }

    public synchronized void logEvent(Entry entry, AppMetadataParcel metadata) {
        logEventFor(metadata.packageName, entry);
    }

    /**
     * The app's list is created on its first event. Events are appended in call order, and
     * duplicates are kept.
     */
    public synchronized void logEventFor(String appId, Entry entry) {
        ArrayList<Entry> list = events.get(appId);
        if (list == null) {
            list = new ArrayList<>();
            events.put(appId, list);
        }
        list.add(entry);
        host.log.verbose.logPair("Logging event, appId, name", appId, entry.name);
    }

    // Adds the conditional property, replacing one of the same name.
    public synchronized void storeEntry(CompositeEntry entry, AppMetadataParcel metadata) {
        // Removing by property name first keeps at most one conditional property per name per app.
        // The new entry then goes to the end of the list.
        removeEntry(entry, metadata);
        ArrayList<CompositeEntry> list = conditionals.get(metadata.packageName);
        if (list == null) {
            list = new ArrayList<>();
            conditionals.put(metadata.packageName, list);
        }
        list.add(entry);
    }

    public synchronized void removeEntry(CompositeEntry entry, AppMetadataParcel metadata) {
        ArrayList<CompositeEntry> list = conditionals.get(metadata.packageName);
        if (list == null) {
            return;
        }
        // Walks backwards so that removing index i does not shift the entries still to be checked.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).property.name.equals(entry.property.name)) {
                list.remove(i);
            }
        }
    }

    public synchronized List conditionals(String appId, String origin, String name) {
        ArrayList result = new ArrayList();
        ArrayList<CompositeEntry> list = conditionals.get(appId);
        if (list == null) {
            return result;
        }
        for (CompositeEntry entry : list) {
            // A null origin or name matches every entry. The result is always a new list, which is
            // empty when the app has none.
            if ((origin == null || origin.equals(entry.origin)) && (name == null || name.equals(entry.property.name))) {
                result.add(entry);
            }
        }
        return result;
    }

    // The app's pending trigger URIs; they are handed out once.
    public synchronized List triggerUris(String appId) {
        // remove both reads and clears the app's list, so a second call before new URIs arrive
        // returns an empty list.
        ArrayList<TimedTag> list = pendingTriggerUris.remove(appId);
        return list != null ? list : new ArrayList();
    }

    public synchronized List uploadBatches(String appId) {
        // Works like triggerUris: the batches are returned once and then dropped from the map.
        ArrayList<PayloadEntry> list = pendingBatches.remove(appId);
        return list != null ? list : new ArrayList();
    }
}
