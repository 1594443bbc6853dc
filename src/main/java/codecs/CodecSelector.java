/*
 * Keeps only the context; the constructor's byte argument is not stored.
 */
package codecs;

import android.content.Context;

// Chooses the media codecs the video and audio renderers decode with, for the app's context.
public class CodecSelector {

    public final Context context;

    public CodecSelector(Context context, byte unused) {
        this.context = context;
    }
}
