/*
 * Stores the output and looper that a subtitle renderer needs; both are final and set once by the
 * constructor.
 */
package text;

import android.os.Looper;

import renderers.Output;
import renderers.Renderer;

// The player's subtitle renderer; cues go to the output on the looper's thread.
public class TextRenderer implements Renderer {

    public final Output output;
    public final Looper looper;

    public TextRenderer(Output output, Looper looper) {
        this.output = output;
        this.looper = looper;
    }
}
