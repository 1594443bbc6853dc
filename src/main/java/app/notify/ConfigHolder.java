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

    public static synchronized ConfigHolder getInstance() {
        if (instance == null) {
            instance = new ConfigHolder();
        }
        return instance;
    }
}
