/*
 * Keeps one lazily created cache whose entries belong to a single user id. setUser and clearUser
 * decide when the entries are dropped. Every change goes through synchronized methods on the one
 * instance.
 */
package cache;

import java.util.HashMap;

/**
 * Cached data of the signed-in user's publications, by publication id. Switching or signing out
 * the user drops it.
 */
public class PublicationCache {
    public static PublicationCache instance;

    public String user;
    public final HashMap<String, Object> entries = new HashMap<>();

    public static synchronized PublicationCache getInstance() {
        if (instance == null) {
            instance = new PublicationCache();
        }
        return instance;
    }

    public static PublicationCache get() {
        return getInstance();
    }

    public synchronized void setUser(String userId) {
        // Setting the same user again keeps the entries. For example, "a" then "b" clears them,
        // while "a" then "a" keeps them.
        if (user == null || !user.equals(userId)) {
            entries.clear();
        }
        user = userId;
    }

    public synchronized void clearUser(String userId) {
        // Signing out a user other than the current one leaves the cache untouched.
        if (user != null && user.equals(userId)) {
            user = null;
            entries.clear();
        }
    }

    public synchronized void remove(String publicationId) {
        entries.remove(publicationId);
    }

    /**
     * Same as remove; an unknown id changes nothing.
     */
    public void evict(String publicationId) {
        remove(publicationId);
    }
}
