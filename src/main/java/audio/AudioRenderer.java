/*
 * Audio renderer that only stores what it works with. These are a context, a codec selector, the
 * handler and output that receive its events, and the sink it plays into. All fields are final and
 * set once in the constructor.
 */
package audio;

import android.content.Context;
import android.os.Handler;

import codecs.CodecSelector;
import renderers.Output;
import renderers.Renderer;

// The player's audio renderer: decodes with the selected codecs and plays into the sink.
public class AudioRenderer implements Renderer {

    public final Context context;
    public final CodecSelector selector;
    public final Handler eventHandler;
    public final Output eventOutput;
    public final AudioSink sink;

    /**
     * Every argument is stored as given; none are checked for null here.
     */
    public AudioRenderer(Context context, CodecSelector selector, Handler eventHandler, Output eventOutput, AudioSink sink) {
        this.context = context;
        this.selector = selector;
        this.eventHandler = eventHandler;
        this.eventOutput = eventOutput;
        this.sink = sink;
    }
}
