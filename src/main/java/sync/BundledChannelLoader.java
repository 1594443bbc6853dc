/*
 * Runnable that reads a channel package JSON from the app assets, merges it into the channel
 * model, registers each listed publication, and then reports to the handler. apply is shared with
 * ChannelDownloader, which feeds it the same package fetched over the network. A failure to open,
 * parse or apply the package is reported as a JSON parsing error. onComplete is reached only when
 * none of those steps threw.
 */
package sync;

import android.content.Context;

import com.dratazo.sdk.core.channels.PSCChannelModel;
import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.external.PSCException;

import app.channel.SuiteChannel;
import app.download.PublicationManager;
import app.notify.JsonUtils;
import app.notify.PscHelper;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

/**
 * Synchronizes a channel from the package bundled in the assets ("package/<prefix>.<id>.json"):
 * the package's channel data is merged into the channel's model, and its publications are
 * registered with the PublicationManager, which the channel looks them up in.
 */
public class BundledChannelLoader implements Runnable {
    public final PSCChannelModel model;
    public final SuiteChannel channel;
    public final SyncResultHandler handler;

    public BundledChannelLoader(PSCChannelModel model, SuiteChannel channel, SyncResultHandler handler) {
        this.model = model;
        this.channel = channel;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Example: prefix news and id 7 give package/news.7.json.
        String path = "package/" + this.model.getFilePrefix() + "." + this.model.getId() + ".json";
        Context context = PscHelper.getContext();
        try (InputStream in = context.getAssets().open(path)) {
            HashMap data = JsonUtils.mapper.readValue(in, HashMap.class);
            apply(this.model, data);
        } catch (Exception e) {
            this.handler.onError(new PSCException(PSCException.PSCExceptionType.ParsingJSON));
            return;
        }
        // Called outside the try, so an exception thrown by the completion callback is not caught,
        // turned into a parse error and reported a second time.
        this.handler.onComplete(this.channel);
    }

    /** Merges a channel package into the model and registers the publications that it lists. */
    public static void apply(PSCChannelModel model, HashMap channelPackage) {
        // The package map is first built into a separate PSCChannelModel and then merged into the
        // model that was passed in.
        model.mergeFrom(new PSCChannelModel(channelPackage));
        Object publications = channelPackage.get("publications");
        // A missing or non-list publications value and any entry that is not a map are skipped;
        // they do not fail the sync.
        if (publications instanceof List) {
            for (Object publication : (List) publications) {
                if (publication instanceof HashMap) {
                    PublicationManager.getInstance().add(new PSCPublicationModel((HashMap) publication));
                }
            }
        }
    }
}
