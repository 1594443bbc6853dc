/*
 * Packs a callback and a kind into a Runnable so the call can be posted elsewhere; run casts the
 * callback according to kind.
 */
package app.callback;

import com.dratazo.sdk.external.PSCUser;
import com.dratazo.sdk.external.PSCViewer;

/** Runs a callback off the calling thread, by kind: 4 gives the user callback the current user. */
public class CallbackRunnable implements Runnable {

    public final Object callback;
    public final int kind;

    public CallbackRunnable(Object callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 4:
                ((PSCUser.PSCUserCallback) this.callback).onComplete(PSCViewer.getInstance().getCurrentUser());
                return;
            default:
                // Any other kind throws instead of being silently ignored.
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
