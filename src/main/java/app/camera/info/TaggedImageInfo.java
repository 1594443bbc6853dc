/*
 * A record of an image's capture details in final fields; only the timestamp has a getter, and the
 * other fields are read directly.
 */
package app.camera.info;

import androidx.camera.core.impl.x_2;

/** The capture information of an image: its tags, timestamp (ns) and rotation (degrees). */
public class TaggedImageInfo {

    public final x_2 tagBundle;
    public final long timestamp;
    public final int rotationDegrees;

    public TaggedImageInfo(x_2 tagBundle, long timestamp, int rotationDegrees) {
        this.tagBundle = tagBundle;
        this.timestamp = timestamp;
        this.rotationDegrees = rotationDegrees;
    }

    public long getTimestamp() {
        return this.timestamp;
    }
}
