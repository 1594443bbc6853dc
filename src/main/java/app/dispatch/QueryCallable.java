/*
 * A Callable that does one of two jobs, chosen by kind, using one set of untyped fields that each
 * constructor fills differently. The first constructor always sets kind 1 and stores the billing
 * client and callback. The second takes kind from its caller, and any value other than 1 reads a
 * video frame. The purchase job reports through the callback and returns null; the frame job
 * returns the image.
 */
package app.dispatch;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.google.android.gms.internal.play_billing.y_2;

import java.util.concurrent.Callable;

import app.support.LocationCallback;
import app.wrapper.ResultCallback;
import o6.b_2;

// Work run off the main thread, by kind: kind 1 queries the purchases of a product type through
// the billing client and hands the result to the callback (the client reports no purchases);
// kind 0 reads the first frame of a video file, the result of the call.
public class QueryCallable implements Callable<Object> {

    public final int kind;

    public final Object target;

    public final Object callback;

    public final String arg;

    public QueryCallable(b_2 client, ResultCallback callback, String productType) {
        this.kind = 1;
        this.target = client;
        this.callback = callback;
        this.arg = productType;
    }

    public QueryCallable(Context context, String videoPath, LocationCallback callback, int kind) {
        this.kind = kind;
        this.target = context;
        this.callback = callback;
        this.arg = videoPath;
    }

    @Override
    public Object call() throws Exception {
        switch (kind) {
            // Needs the fields filled by the first constructor; passing 1 to the second
            // constructor makes these casts throw ClassCastException.
            case 1:
                ((ResultCallback) callback).handlePurchases(((b_2) target).queryPurchasesResult(), y_2.e);
                return null;
            default: {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // arg holds the video path here. A missing or unreadable file throws, and the
                    // exception propagates out of call.
                    retriever.setDataSource(arg);
                    return retriever.getFrameAtTime();
                } finally {
                    // Released in finally, so the retriever is freed whether the read succeeds or
                    // fails.
                    retriever.release();
                }
            }
        }
    }
}
