/*
 * Looks up quirks by type. f scans the list in order and returns the first instance of the class,
 * so an instance of a subclass also matches.
 */
package x;

import java.util.ArrayList;
import java.util.List;

/**
 * The device quirks of the camera that apply to this device (a): found by class. No device quirk
 * is known to this build, so the list starts empty.
 */
public class QuirkRegistry {
    /**
     * The shared instance starts with an empty list, so f returns null until something is added.
     */
    public static final QuirkRegistry a = new QuirkRegistry(new ArrayList());

    public final List quirks;

    public QuirkRegistry(List quirks) {
        this.quirks = quirks;
    }

    /** The quirk of that class, or null when it does not apply. */
    public Object f(Class type) {
        for (Object quirk : quirks) {
            if (type.isInstance(quirk)) return quirk;
        }
        return null;
    }
}
