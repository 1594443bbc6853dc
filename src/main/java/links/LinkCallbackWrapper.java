/*
 * Turns a finished link request into exactly one adapter call: onComplete with the parsed map, or
 * onError typed by what went wrong.
 */
package links;

import app.download.AbstractDownloadRequest;
import app.download.Connection;
import app.notify.JsonUtils;
import com.dratazo.sdk.external.PSCException;
import java.util.HashMap;

// Response handler of a link lookup: a 200 response body is parsed as JSON and handed to the
// adapter; any other outcome is reported as an error.
public class LinkCallbackWrapper extends AbstractDownloadRequest {
    public final LinkCallbackAdapter adapter;

    public LinkCallbackWrapper(LinkCallbackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onComplete(Exception exception, Object connection, Object data) {
        // A transport exception is checked first and wrapped as Unknown, with the cause kept.
        if (exception != null) {
            adapter.onError(new PSCException(PSCException.PSCExceptionType.Unknown, exception));
            return;
        }
        Connection response = (Connection) connection;
        // Any status but 200 fails, including other 2xx codes such as 204, as does a missing
        // connection or body.
        if (response == null || response.responseCode != 200 || data == null) {
            adapter.onError(new PSCException(PSCException.PSCExceptionType.Unknown));
            return;
        }
        // data must be a String here or the cast throws; a parse that yields null is reported as
        // ParsingJSON.
        Object result = JsonUtils.fromJson((String) data, HashMap.class);
        if (result == null) {
            adapter.onError(new PSCException(PSCException.PSCExceptionType.ParsingJSON));
            return;
        }
        adapter.onComplete(result);
    }
}
