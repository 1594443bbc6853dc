/*
 * Immutable holder of a tag key and its raw list of values; the list itself is kept as given.
 */
package capture;

import java.util.List;

// The tag of a capture request: the key and the values it is tagged with.
public class CaptureTag {

    public final String tagKey;

    public final List tagValues;

    public CaptureTag(String tagKey, List tagValues) {
        this.tagKey = tagKey;
        this.tagValues = tagValues;
    }
}
