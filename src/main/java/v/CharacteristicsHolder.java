/*
 * Wraps one CameraCharacteristics and memoizes its lookups by key in a HashMap.
 */
package v;

import android.hardware.camera2.CameraCharacteristics;

import java.util.HashMap;

/**
 * The characteristics of one camera; values are read once and then served from a cache.
 */
public class CharacteristicsHolder {
    public final CameraCharacteristics characteristics;
    public final HashMap<CameraCharacteristics.Key, Object> cache = new HashMap<>();

    public CharacteristicsHolder(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    /**
     * Synchronized so the check and the insert happen as one step across threads. containsKey,
     * rather than a null test, lets a null answer be cached too, so a missing key is asked of the
     * characteristics only once.
     */
    public synchronized Object a(CameraCharacteristics.Key key) {
        if (cache.containsKey(key)) {
            return cache.get(key);
        }
        Object value = characteristics.get(key);
        cache.put(key, value);
        return value;
    }
}
