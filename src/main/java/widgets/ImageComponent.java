/*
 * Tracks image loads by key. The caller sets loadKey when it starts a load, and onImageResult
 * compares keys so only the newest load changes loadState.
 */
package widgets;

import java.util.HashMap;
import java.util.Map;

/**
 * An image component: its id, its properties (the image "uri"), the container it is in and the
 * key of the load in progress; the outcome of that load is recorded when it comes back.
 */
public class ImageComponent extends BaseComponent {
    public static final int LOAD_NONE = 0;
    public static final int LOAD_DONE = 1;
    public static final int LOAD_FAILED = 2;

    public String proxyId;
    /**
     * A raw map of properties keyed by name, empty until filled by the caller.
     */
    public Map properties = new HashMap();
    public ComponentContainer container;
    public int loadKey;
    public int loadState = LOAD_NONE;

    public String getProxyId() {
        return proxyId;
    }

    /** Records the outcome of load key; an outcome for an older load is ignored. */
    public void onImageResult(boolean success, int key) {
        // After loadKey moves from 1 to 2, a late result for key 1 leaves loadState unchanged.
        if (key != loadKey) return;
        loadState = success ? LOAD_DONE : LOAD_FAILED;
    }
}
