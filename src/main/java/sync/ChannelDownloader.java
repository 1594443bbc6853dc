package sync;

import com.dratazo.sdk.core.channels.PSCChannelModel;
import com.dratazo.sdk.external.PSCException;

import app.channel.SuiteChannel;
import app.notify.JsonUtils;
import app.notify.ThreadHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Synchronizes a channel from its package on the channel's server
 * (https://<domain>/package/<prefix>.<id>.json), in the background: the package's channel data is
 * merged into the channel's model.
 */
public class ChannelDownloader {
    /** The server of channels that name no domain of their own. */
    public static final String DEFAULT_DOMAIN = "data.dratazo.com";

    public static void download(PSCChannelModel model, SuiteChannel channel, SyncResultHandler handler) {
        ThreadHelper.runInBackground(() -> {
            String domain = model.getCustomDomain() != null ? model.getCustomDomain() : DEFAULT_DOMAIN;
            HashMap data;
            try {
                URL url = new URL("https://" + domain + "/package/" + model.getFilePrefix() + "." + model.getId() + ".json");
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try (InputStream in = connection.getInputStream()) {
                    data = JsonUtils.mapper.readValue(in, HashMap.class);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                handler.onError(new PSCException(PSCException.PSCExceptionType.NoInternetConnection));
                return;
            }
            model.mergeFrom(new PSCChannelModel(data));
            handler.onComplete(channel);
        });
    }
}
