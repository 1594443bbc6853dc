/*
 * Fetches the channel package from the data host, passes it to BundledChannelLoader.apply, and
 * then reports the channel to the handler. download builds the request and sends it with a new
 * instance as the completion target. onComplete then receives the exception, the connection and
 * the body. Transport problems, non-200 codes and a missing body are reported as no connection; a
 * body that does not parse is reported as a JSON parsing error.
 */
package sync;

import com.dratazo.sdk.core.channels.PSCChannelModel;
import com.dratazo.sdk.external.PSCException;

import app.bindings.DataSource;
import app.channel.SuiteChannel;
import app.download.AbstractDownloadRequest;
import app.download.Connection;
import app.download.MethodRequest;
import app.notify.JsonUtils;

import java.util.HashMap;

/**
 * Synchronizes a channel from its package on the data host (GET
 * <data host>/package/<prefix>.<id>.json, the file that a bundled channel ships in its assets),
 * sent with the headers of DataSource.send; the package is read as BundledChannelLoader reads it.
 */
public class ChannelDownloader extends AbstractDownloadRequest {
    public final PSCChannelModel model;
    public final SuiteChannel channel;
    public final SyncResultHandler handler;

    public ChannelDownloader(PSCChannelModel model, SuiteChannel channel, SyncResultHandler handler) {
        this.model = model;
        this.channel = channel;
        this.handler = handler;
    }

    public static void download(PSCChannelModel model, SuiteChannel channel, SyncResultHandler handler) {
        // Example: data host <host>, prefix news and id 7 give <host>/package/news.7.json.
        MethodRequest request = new MethodRequest(DataSource.getDataHost() + "/package/" + model.getFilePrefix() + "." + model.getId() + ".json", 0);
        DataSource.send(request, new ChannelDownloader(model, channel, handler));
    }

    @Override
    public void onComplete(Exception exception, Object connection, Object data) {
        Connection response = (Connection) connection;
        // Any of these means there is no usable body; a redirect or any other code besides 200
        // also counts as a connection failure.
        if (exception != null || response == null || response.responseCode != 200 || data == null) {
            handler.onError(new PSCException(PSCException.PSCExceptionType.NoInternetConnection));
            return;
        }
        HashMap channelPackage = JsonUtils.fromJson((String) data, HashMap.class);
        // fromJson returning null is taken as an unparsable body.
        if (channelPackage == null) {
            handler.onError(new PSCException(PSCException.PSCExceptionType.ParsingJSON));
            return;
        }
        BundledChannelLoader.apply(model, channelPackage);
        handler.onComplete(channel);
    }
}
