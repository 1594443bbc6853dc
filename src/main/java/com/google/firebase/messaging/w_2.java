/*
 * Backs several unrelated roles with the same untyped fields a to d, the role being fixed by the
 * factory or constructor that made the instance. In the project store from J(), b maps a project
 * id or a "_dp_" proxy key to a TreeMap of version to info map. In that store c is the
 * synchronized list of downloaded ids, a caches loaded Projects, and d is a TopicStore queue.
 * Mutating store methods change the map first and then persist the key on d, whose subscriber
 * writes it through DelayedRender kind 27; the id list is written separately by l(). In the
 * snackbar manager from I(), a is a lock, b the shown callback and c the queued one.
 */
package com.google.firebase.messaging;

import android.content.Context;

import app.concurrent2.DelayedRender;
import app.imaging.ResourceRef;
import app.publication2.Project;
import app.wrapper.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import modes.ActionHandle;
import modes.ActionModeWrapper;
import subjects.TopicStore;

/**
 * The app's project and version store (J()): for every project id a TreeMap from version to an
 * info map ("m": the project file, "m_i": the resource ids of the version), the schemas of the
 * data proxies under "_dp_" keys, and the global list "_g" of downloaded resource ids. Each map is
 * written to ".__psc_<key>" by DelayedRender kind 27 when its key is persisted through d.
 * The same class also serves as the snackbar manager (I()), as the table of image resources in
 * use (b: key -> ResourceRef, c: the queue of collected references), as an emoji metadata
 * repository and as a kind-tagged holder.
 */
public class w_2 implements o4.k_2 {
    /**
     * Created lazily and guarded by the class lock of the synchronized factories J() and I().
     */
    private static w_2 store;
    private static w_2 snackbarManager;

    /** Store: project id -> loaded Project. Snackbar manager: the lock. */
    public Object a;
    /** Store: key -> TreeMap of everything stored. Snackbar manager: the shown callback. */
    public Object b;
    /** Store: the downloaded resource ids ("_g"). Snackbar manager: the queued callback. */
    public Object c;
    /** Store: the save queue (a TopicStore of keys). */
    public Object d;
    /**
     * Kind tag of the holder role; zero when the no-argument constructor is used.
     */
    public int kind;
    /** Component container: the components by class. */
    public final HashMap components = new HashMap();
    /** Action-mode wrapper: the wrapper made for each support action mode. */
    private final java.util.IdentityHashMap wrappers = new java.util.IdentityHashMap();
    /** Store: the project opened last by N(..., true). */
    public Project current;

    /**
     * Leaves a to d null; J() and I() fill them in after construction.
     */
    public w_2() {
    }

    public w_2(int kind) {
        this.kind = kind;
    }

    /** An emoji metadata repository: a the emoji typeface, b its metadata. */
    public w_2(android.graphics.Typeface typeface, Object metadata) {
        this.a = typeface;
        this.b = metadata;
    }

    /** The shared project store. */
    public static synchronized w_2 J() {
        if (store == null) {
            // The fields are set before the instance is published to store, and the factory is
            // synchronized, so another caller of J() never sees a half-built store.
            final w_2 created = new w_2();
            created.a = new HashMap();
            created.b = new HashMap();
            // Only this list is synchronized; a and b are plain HashMaps.
            created.c = Collections.synchronizedList(new ArrayList());
            TopicStore queue = new TopicStore();
            // Each persisted key is written out with its map.
            queue.subscribe(key -> new DelayedRender(27, created, Collections.singletonList((String) key), false).run());
            created.d = queue;
            store = created;
        }
        return store;
    }

    /** The shared snackbar manager. */
    public static synchronized w_2 I() {
        if (snackbarManager == null) {
            snackbarManager = new w_2();
            // A plain object serves as the lock; b and c start null, meaning no bar is shown or
            // queued.
            snackbarManager.a = new Object();
        }
        return snackbarManager;
    }

    /** Snackbar manager: true while the callback belongs to the shown or the queued bar. */
    public boolean S(Object callback) {
        // Compares by identity, and a null callback is never owned, even while b or c is null.
        return callback != null && (callback == this.b || callback == this.c);
    }

    /** Writes the list of downloaded resource ids ("_g"). */
    public static void l(w_2 store) {
        // Copies the id list before handing it to the background writer under "_g", so later
        // changes to c don't alter what is written.
        ResultCallback.getInstance().runInBackground(new ArrayList((Collection) store.c), "_g");
    }

    /** The versions stored for a project id; created empty when missing and create is set. */
    public TreeMap O(String projectId, boolean create) {
        HashMap maps = (HashMap) this.b;
        TreeMap versions = (TreeMap) maps.get(projectId);
        // With create set, a null id still gives null, because nothing is added under it.
        if (versions == null && create && projectId != null) {
            versions = new TreeMap();
            maps.put(projectId, versions);
        }
        return versions;
    }

    /** The stored schema map of a data proxy; created empty when missing and create is set. */
    public TreeMap E(String proxyId, boolean create) {
        // Proxy schemas share map b with projects and differ only by the "_dp_" prefix; e.g. proxy
        // 42 lives under "_dp_42", so project ids must not start with that prefix to stay apart.
        return O("_dp_" + proxyId, create);
    }

    /** Stores and saves the schema map of a data proxy. */
    public void b0(String proxyId, TreeMap map) {
        // Replaces any earlier map for the proxy outright, storing it as given rather than as a
        // copy, and then queues the key for writing.
        String key = "_dp_" + proxyId;
        ((HashMap) this.b).put(key, map);
        ((TopicStore) this.d).persist(key);
    }

    /** Records the downloaded file of one version of a project and saves it. */
    public void c0(long version, String projectId, String filePath) {
        // Creates the project's version map and the version's info map when missing; an existing
        // "m" path is overwritten, and the old file is left on disk.
        TreeMap versions = O(projectId, true);
        HashMap info = (HashMap) versions.get(version);
        if (info == null) {
            info = new HashMap();
            versions.put(version, info);
        }
        info.put("m", filePath);
        ((TopicStore) this.d).persist(projectId);
    }

    /** True when the version of the project has a downloaded file on disk. */
    public boolean T(long version, String projectId) {
        TreeMap versions = O(projectId, false);
        if (versions == null) {
            return false;
        }
        HashMap info = (HashMap) versions.get(version);
        if (info == null) {
            return false;
        }
        String path = (String) info.get("m");
        // Needs a non-empty path and an existing file, so a recorded path whose file was deleted
        // reads as not downloaded.
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    /** Whether the cached version of the project can be used: its file is there and its download ended. */
    public Boolean U(long version, String projectId) {
        TreeMap versions = O(projectId, false);
        HashMap info = versions != null ? (HashMap) versions.get(version) : null;
        // T runs first, so info is read only when T already found it non-null; the version also
        // needs the "c" mark set by markDownloaded.
        return Boolean.valueOf(T(version, projectId) && info.get("c") != null);
    }

    /** Records that the download of the version (its resources too) ended, and saves it. */
    public void markDownloaded(long version, String projectId) {
        // Only a recorded version is marked. For a new project, O with create still adds an empty
        // version map but does not save it.
        HashMap info = (HashMap) O(projectId, true).get(version);
        if (info != null) {
            info.put("c", Boolean.TRUE);
            ((TopicStore) this.d).persist(projectId);
        }
    }

    /** Drops the versions of the project older than the given one, with their files. */
    public void r(long version, String projectId) {
        drop(version, projectId, true);
    }

    /** Drops every version of the project except the given one (-1 drops all), with their files. */
    public void k0(long version, String projectId) {
        drop(version, projectId, false);
    }

    /**
     * Shared by r and k0: always keeps the given version, plus every newer one when olderOnly is
     * set. E.g. versions 1, 2 and 5 with version 2 leave 2 and 5 under r and only 2 under k0,
     * while k0 with -1 leaves none.
     */
    private void drop(long version, String projectId, boolean olderOnly) {
        TreeMap versions = O(projectId, false);
        if (versions == null) {
            return;
        }
        Iterator it = versions.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // c0 stores keys as autoboxed Longs; here they are compared as plain longs.
            long stored = ((Number) entry.getKey()).longValue();
            if (stored == version || (olderOnly && stored > version)) {
                continue;
            }
            String path = (String) ((HashMap) entry.getValue()).get("m");
            if (path != null) {
                // The file is deleted before the entry is removed; a failed delete is ignored, and
                // the entry is still removed.
                new File(path).delete();
            }
            // Removing through the iterator keeps the traversal of the TreeMap valid.
            it.remove();
        }
        ((TopicStore) this.d).persist(projectId);
    }

    /** The project of this id and version (made when missing and create is set); with create it becomes current. */
    public Project N(long version, String projectId, boolean create) {
        if (projectId == null) {
            return null;
        }
        HashMap projects = (HashMap) this.a;
        Project project = (Project) projects.get(projectId);
        // A cached project of another version counts as missing: without create the call returns
        // null, and with create a new Project replaces the cached one for that id.
        if (project == null || project.version != version) {
            if (!create) {
                return null;
            }
            project = new Project();
            project.projectId = projectId;
            project.version = version;
            projects.put(projectId, project);
        }
        // Only a call with create changes current, even when the cached project was found; e.g.
        // N(3, p, false) returns the project but leaves current alone.
        if (create) {
            this.current = project;
        }
        return project;
    }

    /** The project opened last. */
    public Project F() {
        // Null until N is first called with create set.
        return this.current;
    }

    /** The resource ids ("m_i") of one version of a project, or null. */
    public TreeSet L(long version, String projectId) {
        TreeMap versions = O(projectId, false);
        if (versions == null) {
            return null;
        }
        HashMap info = (HashMap) versions.get(version);
        if (info == null) {
            return null;
        }
        // The stored ids are copied into a new sorted set that callers may change freely; a value
        // that is not a Collection gives null.
        Object ids = info.get("m_i");
        if (ids instanceof Collection) {
            return new TreeSet((Collection) ids);
        }
        return null;
    }

    /** All downloaded resource ids. */
    public TreeSet D() {
        List c = (List) this.c;
        // The list's own lock must be held while the TreeSet constructor iterates it.
        synchronized (c) {
            return new TreeSet(c);
        }
    }

    /** Forgets the given downloaded resource ids and saves the list. */
    public static void j0(TreeSet ids) {
        // Static, so it always works on the shared store from J(), whatever instance the caller
        // holds; the list is saved even when none of the ids were present.
        w_2 store = J();
        ((List) store.c).removeAll(ids);
        l(store);
    }

    /** The resources of the list that are not downloaded yet. */
    public TreeSet K(Collection resources) {
        TreeSet missing = new TreeSet(resources);
        // Set difference; e.g. a list of 3 ids of which 1 is downloaded yields the other 2,
        // sorted.
        missing.removeAll(D());
        return missing;
    }

    /** Records the resource ids of a project version as downloaded; saves when any was new or when save is set. */
    public void d0(String projectId, long version, TreeSet ids, boolean save) {
        // Checking and adding happen under the list's lock, so concurrent calls add an id at most
        // once; each contains call scans the whole list.
        List c = (List) this.c;
        boolean added = false;
        synchronized (c) {
            for (Object id : ids) {
                if (!c.contains(id)) {
                    c.add(id);
                    added = true;
                }
            }
        }
        // E.g. when all ids are already present and save is false, nothing is written; save true
        // forces the unchanged list to be written.
        if (added || save) {
            l(this);
        }
    }

    /** Resources in use: forgets a reference whose resource was collected. */
    public void s(ResourceRef ref) {
        // In this role b maps a key to its ResourceRef, and the instance itself is the lock.
        synchronized (this) {
            Map active = (Map) this.b;
            // Removes the entry only while it still holds this very reference, so a newer
            // reference stored under the same key survives.
            if (active.get(ref.key) == ref) {
                active.remove(ref.key);
            }
        }
        // Cleared in every case, outside the lock, even when the map held a different reference.
        ref.resource = null;
    }

    /** Component container: the component of the class, or null. */
    public Object get(Class type) {
        // Looks up by exact key, so asking for an interface finds nothing unless a component was
        // stored under it; o0 instead tests every value with isInstance.
        return this.components.get(type);
    }

    /** Component container: the component of the class, or null. */
    public Object c(Class type) {
        return get(type);
    }

    /** Component container: every component that is an instance of the type. */
    public Set o0(Class type) {
        // Scans every component, so one matching several types appears in each result; the result
        // is an empty set, never null, when none match.
        Set result = new HashSet();
        for (Object component : this.components.values()) {
            if (type.isInstance(component)) {
                result.add(component);
            }
        }
        return result;
    }

    /**
     * Action-mode wrapper (a the platform callback, b the context, c the list of wrappers): the
     * platform wrapper of a support action mode, made and added to c on first use.
     */
    public ActionModeWrapper A(ActionHandle mode) {
        // The IdentityHashMap keys by reference, so distinct modes get separate wrappers; the lock
        // keeps two threads from making two wrappers for one mode.
        synchronized (this.wrappers) {
            ActionModeWrapper wrapper = (ActionModeWrapper) this.wrappers.get(mode);
            if (wrapper == null) {
                // In this role b must hold a Context and c a List, or these casts throw
                // ClassCastException.
                wrapper = new ActionModeWrapper((Context) this.b, mode);
                this.wrappers.put(mode, wrapper);
                ((List) this.c).add(wrapper);
            }
            return wrapper;
        }
    }
}
