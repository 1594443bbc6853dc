/*
 * Adapts a download completion into a PSCUser callback. On completion it schedules a
 * CallbackRunnable built from the stored callback on a background thread, whatever exception or
 * data arrived.
 */
package requests;

import com.dratazo.sdk.external.PSCUser;

import app.download.AbstractDownloadRequest;
import app.download.Connection;
import app.notify.ThreadHelper;

import app.callback.CallbackRunnable;

public final class PSCUserCallbackAdapter extends AbstractDownloadRequest {
    public final PSCUser.PSCUserCallback callback;

    public PSCUserCallbackAdapter(PSCUser.PSCUserCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(Exception exception, Object con, Object data) {
        Connection connection = (Connection)con;
        String baseUrl = (String)data;
        ThreadHelper.runInBackground(new CallbackRunnable(this.callback, 4));
    }
}
