/*
 * collect returns a fresh HashMap copy of the loaded local assets, so callers may change it
 * freely.
 */
package app.notify;

import java.util.HashMap;

/**
 * The local resources the script may address by url: the assets made on this device (photos),
 * by id, each {url, type}.
 */
public class UrlResources {
    public static HashMap collect() {
        return new HashMap(FileUtils.loadLocalAssets());
    }
}
