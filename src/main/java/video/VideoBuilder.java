/*
 * Holds the context given at construction and mutable settings that start at Java defaults: null
 * references, zero numbers and built false.
 */
package video;

import android.content.Context;
import android.os.Handler;

import codecs.CodecSelector;
import renderers.Output;

// Settings of the video renderer, filled in before it is built once.
public class VideoBuilder {

    public final Context context;
    public CodecSelector codecSelector;
    public long joiningTimeMs;
    public Handler eventHandler;
    public Output eventOutput;
    public int maxDroppedFrames;
    public boolean built;

    public VideoBuilder(Context context) {
        this.context = context;
    }
}
