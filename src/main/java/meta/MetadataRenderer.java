/*
 * Holds the output that metadata is sent to and the looper whose thread delivers it; both are
 * fixed at construction.
 */
package meta;

import android.os.Looper;

import renderers.Output;
import renderers.Renderer;

// The player's metadata renderer; metadata goes to the output on the looper's thread.
public class MetadataRenderer implements Renderer {

    public final Output output;
    public final Looper looper;

    public MetadataRenderer(Output output, Looper looper) {
        this.output = output;
        this.looper = looper;
    }
}
