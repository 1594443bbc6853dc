/*
 * Forwards link results to the caller's callback on the UI thread; with a null callback, both
 * results are dropped.
 */
package links;

import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCViewer;

// Delivers the result of a link lookup to the caller's callback on the UI thread.
public class LinkCallbackAdapter {
    public final PSCViewer.PSCLinkCompleteCallback callback;

    public LinkCallbackAdapter(PSCViewer.PSCLinkCompleteCallback callback) {
        this.callback = callback;
    }

    public void onComplete(Object result) {
        if (callback != null) {
            // Each path checks the callback before scheduling, so a null callback never reaches
            // the UI-thread hop.
            PSCHelper.THREAD().runOnUiThread(() -> callback.onComplete(result));
        }
    }

    public void onError(PSCException error) {
        if (callback != null) {
            PSCHelper.THREAD().runOnUiThread(() -> callback.onError(error));
        }
    }
}
