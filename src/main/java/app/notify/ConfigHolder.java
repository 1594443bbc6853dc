package app.notify;

import java.util.HashSet;

/**
 * The bundled package list (assets "package/data.dratazo.com.json"), read once per process by
 * PSCViewer.setApplication.
 */
public class ConfigHolder {
    static ConfigHolder instance;
    public boolean loaded;
    public final HashSet entries = new HashSet();
    /** The entries of requests still in progress; each is removed when its request is done. */
    public final java.util.List items = new java.util.ArrayList();

    public static synchronized ConfigHolder getInstance() {
        if (instance == null) {
            instance = new ConfigHolder();
        }
        return instance;
    }
}
