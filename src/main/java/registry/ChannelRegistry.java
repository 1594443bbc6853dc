/*
 * A lazily created singleton maps channel ids to models and models to channels, and reads the
 * manifest meta-data as settings when it is created. createChannel builds a model from a map and
 * registers it through add, which merges the model into an existing one with the same id. It then
 * hands a snapshot of every model to the background task under "_c". findChannel looks up id, then
 * model, then channel; getModel searches the channel map backwards by identity. Instances made
 * with the (kind, flag) constructor have null registry maps, so the registry methods are never
 * valid on them.
 */
package registry;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dratazo.sdk.core.channels.PSCChannelModel;
import com.dratazo.sdk.external.PSCChannel;

import java.util.HashMap;
import java.util.Map;

import app.channel.SuiteChannel;
import app.notify.PscHelper;
import app.wrapper.ResultCallback;
import subjects.TopicStore;

/**
 * The shared registry of the known channels: every channel model by id, the channel of each model,
 * the current channel and the app's settings (the meta-data of its manifest, e.g. "channel_id" of
 * the default channel). The class is also used, through the (kind, flag) constructor, as a plain
 * holder of untyped values (first..fifth, items/store/key/separator) by other code.
 */
public class ChannelRegistry {

    /**
     * Set once by getInstance; the getter is synchronized, so two threads cannot each build a
     * registry.
     */
    public static ChannelRegistry instance;

    /** The current channel (a PSCChannel), null until one is set. */
    public Object current;
    /** PSCChannelModel -> PSCChannel of every known channel. */
    public Object channels;
    /** channel id -> PSCChannelModel of every known channel; stored under "_c". */
    public Object channelsById;
    /** The app's settings: the manifest meta-data as a HashMap of String keys. */
    public Object channelMap;
    /** The push topics of the channels (a TopicStore). */
    public Object topicStore;

    // Untyped values of the holder uses
    public int kind;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object items;
    public Object store;
    public Object key;
    public Object separator;
    /** Tasks dispatched together by TaskRunnable kind 12 (values are capture.Task2); null when none. */
    public java.util.Map tasks;

    /**
     * Holder constructor: the boolean is ignored, and channels, channelsById, topicStore and
     * channelMap stay null, so add, findChannel, getModel and createChannel throw
     * NullPointerException on such an instance.
     */
    public ChannelRegistry(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Reached only through getInstance; settings are read once here, and channelMap stays null
     * when PscHelper has no application yet.
     */
    private ChannelRegistry() {
        this.channels = new HashMap();
        this.channelsById = new HashMap();
        this.topicStore = new TopicStore();
        this.channelMap = readSettings();
    }

    public static synchronized ChannelRegistry getInstance() {
        if (instance == null) {
            instance = new ChannelRegistry();
        }
        return instance;
    }

    /** Copies the application's manifest meta-data into a map; null without an application. */
    private static HashMap readSettings() {
        Application application = PscHelper.getApplication();
        if (application == null) {
            return null;
        }
        HashMap settings = new HashMap();
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                for (String name : metaData.keySet()) {
                    Object value = metaData.get(name);
                    if (value != null) {
                        // Every value is stored as its String.valueOf form, so integer meta-data 5
                        // is kept as "5" and boolean true as "true"; null values are skipped.
                        settings.put(name, String.valueOf(value));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // No meta-data: empty settings
        }
        return settings;
    }

    /** Registers a model and makes a channel for it; a known id keeps its channel. */
    public synchronized PSCChannel add(PSCChannelModel model) {
        HashMap byId = (HashMap) this.channelsById;
        HashMap byModel = (HashMap) this.channels;
        // Lookup is by id, not by model equality: a later model with the same id is merged into
        // the first, and the first model's channel is returned, so there is one channel per id.
        PSCChannelModel known = (PSCChannelModel) byId.get(model.getId());
        if (known != null) {
            known.mergeFrom(model);
            return (PSCChannel) byModel.get(known);
        }
        SuiteChannel channel = new SuiteChannel();
        channel.model = model;
        channel.syncing = Boolean.FALSE;
        // Both maps change together; channels is keyed by this model instance, so findChannel
        // depends on channelsById holding the very same object.
        byId.put(model.getId(), model);
        byModel.put(model, channel);
        return channel;
    }

    /** The channel of the given id, or null. */
    public synchronized PSCChannel findChannel(String id) {
        // A two-step lookup; null comes back for an unknown id, and also when the model has no
        // entry in channels.
        Object model = ((HashMap) this.channelsById).get(id);
        if (model == null) {
            return null;
        }
        return (PSCChannel) ((HashMap) this.channels).get(model);
    }

    /** The model a channel was made for, or null for an unknown channel. */
    public synchronized PSCChannelModel getModel(PSCChannel channel) {
        // A linear pass comparing values with ==, so only the exact channel object that add
        // returned is matched.
        for (Object entry : ((HashMap) this.channels).entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            if (e.getValue() == channel) {
                return (PSCChannelModel) e.getKey();
            }
        }
        return null;
    }

    /**
     * Makes (or updates) the channel described by the map (keys as in "channel_id",
     * "channel_token", ...) and stores the channel list; null when the map has no id.
     */
    public PSCChannel createChannel(HashMap map) {
        PSCChannelModel model = new PSCChannelModel(map);
        // The model is built before the lock is taken; when its id is null, nothing is registered
        // or handed to the background task.
        if (model.getId() == null) {
            return null;
        }
        PSCChannel channel;
        // add is synchronized on the same monitor, so this block only re-enters it.
        synchronized (this) {
            channel = add(model);
        }
        // Passes a new list of every known model, not only the new one, tagged "_c"; the channel
        // is returned without waiting for the background work.
        ResultCallback.getInstance().runInBackground(new java.util.ArrayList(((HashMap) this.channelsById).values()), "_c");
        return channel;
    }

    /** Makes the channel current and remembers its id ("_c_c") for the next start. */
    public void setCurrentChannel(PSCChannel channel) {
        this.current = channel;
        // Runs after current is assigned; a channel that add did not make has no model, so null is
        // stored under "_c_c".
        PSCChannelModel model = channel != null ? getModel(channel) : null;
        PscHelper.putPreference("_c_c", model != null ? model.getId() : null);
    }
}
