/*
 * Adapts a channel model kept in ChannelRegistry to the SDK's PSCChannel contract. Each getter
 * fetches the model lazily through getModel and derives its answer from the model's fields and
 * custom map: name, icon URL, colors, styles, publications, type and validity. Synchronization
 * runs in stages. synchronize queues a SyncTask on a background thread, and that task may sync the
 * default channel first before calling doSynchronize. doSynchronize checks and sets the shared
 * syncing flag, then loads from bundled assets, reports a missing connection, or downloads.
 */
package app.channel;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;

import com.dratazo.sdk.core.channels.PSCChannelModel;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;

import app.download.PublicationManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.runtime.ActionRunnable;

import app.notify.ConfigHolder;
import app.notify.PscHelper;
import app.notify.ThreadHelper;

import app.bindings.Logger2;
import app.bindings.AppPaths;

import sync.BundledChannelLoader;
import sync.ChannelDownloader;
import sync.SyncResultHandler;

import registry.ChannelRegistry;

public final class SuiteChannel extends PSCChannel
{
    /**
     * Icon id that iconUrl was last built from; getIconUrl compares against it to decide whether
     * the URL must be rebuilt.
     */
    public String iconKey;
    public String iconUrl;
    /**
     * Cached registry model; it stays null until a lookup succeeds, so a failed lookup is retried
     * on the next getModel call.
     */
    public PSCChannelModel model;
    /**
     * Read by unboxing in SyncTask.run and doSynchronize, so it must hold a value before a sync is
     * requested; true means a sync for this channel is in progress.
     */
    public Boolean syncing;
    
    /**
     * Does the actual load for one channel unless one is already running. The Boolean b becomes
     * skipEvents on SyncCompleteCallback, which clears the flag set here. That callback is wrapped
     * in SyncResultHandler, so every outcome below is reported through the same handler.
     */
    public static void doSynchronize(final SuiteChannel suiteChannel, final PSCChannelCompleteCallback pscChannelCompleteCallback, final Boolean b) {
        if (!suiteChannel.syncing) {
            suiteChannel.syncing = true;
            // The same channel is passed twice: once as the object whose syncing flag is cleared,
            // and once as the channel named in the Finish or Error event.
            final SyncCompleteCallback completeCallback = new SyncCompleteCallback(suiteChannel, b, suiteChannel, pscChannelCompleteCallback);
            final PSCChannelModel model = ChannelRegistry.getInstance().getModel(suiteChannel);
            final SyncResultHandler handler = new SyncResultHandler(completeCallback);
            if (model != null) {
                final ConfigHolder config = ConfigHolder.getInstance();
                final String prefix = model.getFilePrefix();
                final String id = model.getId();
                config.getClass();
                // For a model with prefix p and id 42, the asset path is package/p.42.json.
                final String path = "package/" + prefix + "." + id + ".json";
                // The channel is bundled when its package file can be opened from the assets
                final Context context = PscHelper.getContext();
                boolean bundled;
                if (context != null) {
                    try {
                        // Opening and closing the stream only tests that the file exists; an
                        // IOException such as a missing file sends the channel down the network
                        // path.
                        context.getAssets().open(path).close();
                        bundled = true;
                    }
                    catch (final IOException e) {
                        bundled = false;
                    }
                }
                else {
                    // Without a context the assets cannot be checked, so the channel is treated as
                    // not bundled.
                    bundled = false;
                }
                if (bundled) {
                    Logger2.getInstance().getClass();
                }
                else {
                    Logger2.getInstance().getClass();
                }
                // Order of preference: load the bundled asset off the calling thread; otherwise
                // report NoInternetConnection when offline; otherwise download.
                if (bundled) {
                    ThreadHelper.runInBackground(new BundledChannelLoader(model, suiteChannel, handler));
                }
                else if (!PscHelper.isNetworkConnected()) {
                    handler.onError(new PSCException(PSCException.PSCExceptionType.NoInternetConnection));
                }
                else {
                    ChannelDownloader.download(model, suiteChannel, handler);
                }
            }
            else {
                // A channel the registry has no model for is reported as ChannelIsNull through the
                // same handler as the other failures.
                handler.onError(new PSCException(PSCException.PSCExceptionType.ChannelIsNull));
            }
        }
    }
    
    /**
     * Every getter goes through here. Once a model is found it is kept, so later registry changes
     * for this channel are not picked up.
     */
    public final PSCChannelModel getModel() {
        if (this.model == null) {
            this.model = ChannelRegistry.getInstance().getModel(this);
        }
        return this.model;
    }
    
    /**
     * Keeps only the four listed appearance color keys whose values are strings, each parsed with
     * Color.parseColor; for example "#FF0000" becomes 0xFFFF0000. Other keys and non-string values
     * are skipped. A string that parseColor rejects throws IllegalArgumentException out of this
     * method. The result is null rather than empty when nothing matched or no custom map exists.
     */
    @Override
    public final HashMap getColors() {
        final PSCChannelModel model = this.getModel();
        HashMap hashMap = null;
        Label_0116: {
            if (model != null && model.getCustom() != null) {
                hashMap = new HashMap();
                for (final Object next : model.getCustom().keySet()) {
                    if (next instanceof String) {
                        final String s = (String)next;
                        if (s.equals("PandaAppearanceColorButtonUpdate") || s.equals("PandaAppearanceColorDefault") || s.equals("PandaAppearanceColorIcon") || s.equals("PandaAppearanceColorNavBarBackground")) {
                            final Object value = model.getCustom().get(s);
                            if (!(value instanceof String)) {
                                continue;
                            }
                            hashMap.put(s, Color.parseColor((String)value));
                        }
                    }
                }
                break Label_0116;
            }
            hashMap = null;
        }
        if (hashMap != null && hashMap.size() > 0) {
            return hashMap;
        }
        return null;
    }
    
    @Override
    public final Boolean getHideMenu() {
        final PSCChannelModel model = this.getModel();
        if (model != null && model.getCustom() != null) {
            // The cast expects hide_menu to hold a Boolean, and any other type throws
            // ClassCastException; a missing key yields false.
            final Boolean b = (Boolean)model.getCustom().get("hide_menu");
            if (b != null) {
                return b;
            }
        }
        return Boolean.FALSE;
    }
    
    /**
     * The Android-specific icon id takes precedence over the generic one. The URL is rebuilt only
     * when the chosen id differs from iconKey. When neither id is set, the previously cached URL
     * is returned, which may be null.
     */
    @Override
    public final String getIconUrl() {
        final PSCChannelModel model = this.getModel();
        if (model != null) {
            String s;
            if ((s = model.getAndroidIconId()) == null) {
                s = model.getIconId();
            }
            if (s != null && (this.iconUrl == null || !s.equals(this.iconKey))) {
                this.iconKey = s;
                // psc-default is passed through unchanged. Any other id, such as abc, becomes
                // baseUrl/resource/abc-2x_fill_200_200.
                if (s.equals("psc-default")) {
                    this.iconUrl = s;
                }
                else {
                    this.iconUrl = AppPaths.getBaseUrl() + "/resource/" + s + "-2x_fill_200_200";
                }
            }
        }
        return this.iconUrl;
    }
    
    @Override
    public final String getId() {
        final PSCChannelModel model = this.getModel();
        if (model != null) {
            return model.getId();
        }
        return null;
    }
    
    @Override
    public final String getName() {
        final PSCChannelModel model = this.getModel();
        if (model != null) {
            return model.getName();
        }
        return null;
    }
    
    /**
     * Reads one of two model shapes. The first is a list of maps keyed by publication_id, or by id
     * when that is missing. Only when that list is null is the second used: a list of plain id
     * strings. Entries of other types, and ids that PublicationManager cannot find, are dropped.
     * The result is never null but may be shorter than the model's list.
     */
    @Override
    public final ArrayList getPublications() {
        final ArrayList list = new ArrayList();
        final PSCChannelModel model = this.getModel();
        if (model != null) {
            if (model.getPublications() != null) {
                for (final Object next : model.getPublications()) {
                    if (next instanceof Map) {
                        final Map map = (Map)next;
                        final String s = (String)map.get("publication_id");
                        String s2;
                        if (s != null) {
                            s2 = s;
                        }
                        else {
                            s2 = (String)map.get("id");
                        }
                        if (s2 == null) {
                            continue;
                        }
                        final PSCPublication publication = PublicationManager.getInstance().findPublicationById(s2);
                        if (publication == null) {
                            continue;
                        }
                        list.add(publication);
                    }
                }
            }
            else if (model.getPublicationsIds() != null) {
                for (final Object next2 : model.getPublicationsIds()) {
                    if (next2 instanceof String) {
                        final PSCPublication publication2 = PublicationManager.getInstance().findPublicationById((String)next2);
                        if (publication2 == null) {
                            continue;
                        }
                        list.add(publication2);
                    }
                }
            }
        }
        return list;
    }
    
    /**
     * Keeps only the nav bar center view style. A value starting with http (including https)
     * becomes a Uri and any other string stays a String, so callers must handle both. Returns null
     * when the style is absent.
     */
    @Override
    public final HashMap getStyles() {
        final PSCChannelModel model = this.getModel();
        HashMap hashMap;
        if (model != null && model.getCustom() != null) {
            hashMap = new HashMap();
            for (final Object next : model.getCustom().keySet()) {
                if (!(next instanceof String)) {
                    continue;
                }
                final String s = (String)next;
                if (s.equals("PandaAppearanceStyleNavBarCenterView")) {
                    final Object value = model.getCustom().get(s);
                    if (!(value instanceof String)) {
                        continue;
                    }
                    Object o = value;
                    if (((String)value).startsWith("http")) {
                        o = Uri.parse((String)value);
                    }
                    hashMap.put(s, o);
                }
            }
        }
        else {
            hashMap = null;
        }
        if (hashMap != null && hashMap.size() > 0) {
            return hashMap;
        }
        return null;
    }
    
    /**
     * kiosk and kiosk_annual are always Multiple. For any other non-null type the count of
     * resolved publications decides: two give Multiple, while one or zero give Single. No model or
     * no type gives Unknown, which isNew reads as a new channel.
     */
    @Override
    public final PSCChannelType getType() {
        final PSCChannelModel model = this.getModel();
        if (model != null) {
            final String type = model.getType();
            if (type != null) {
                if (!type.equals("kiosk") && !type.equals("kiosk_annual")) {
                    if (this.getPublications().size() > 1) {
                        return PSCChannelType.Multiple;
                    }
                    return PSCChannelType.Single;
                }
                else {
                    return PSCChannelType.Multiple;
                }
            }
        }
        return PSCChannelType.Unknown;
    }
    
    @Override
    public final boolean isDefault() {
        final PSCChannelModel model = this.getModel();
        if (model != null) {
            // The cast requires the registry's channel map to be a HashMap; a missing channel_id
            // compares as not equal.
            final HashMap settings = (HashMap)ChannelRegistry.getInstance().channelMap;
            if (settings != null) {
                return model.getId().equals((String)settings.get("channel_id"));
            }
        }
        return false;
    }
    
    /**
     * Identity is the model id, so two channel objects backed by models with the same id are
     * equal. A channel with no registry model equals nothing.
     */
    @Override
    public final boolean isEqual(final PSCChannel pscChannel) {
        if (pscChannel != null) {
            final PSCChannelModel model = this.getModel();
            final PSCChannelModel other = ChannelRegistry.getInstance().getModel(pscChannel);
            if (model != null && other != null) {
                return model.getId().equals(other.getId());
            }
        }
        return false;
    }
    
    @Override
    public final boolean isNew() {
        return this.getType() == PSCChannelType.Unknown;
    }
    
    /**
     * Works on copies of both link lists, so the revoke tokens appended below never change the
     * model. A token pair is added only when both tokens exist. If either list is still empty,
     * there is nothing to compare and the channel counts as valid.
     */
    @Override
    public final boolean isValid() {
        final PSCChannelModel model = this.getModel();
        if (model != null) {
            final String revokeToken = model.getRevokeToken();
            final String revokeTokenStored = model.getRevokeTokenStored();
            final ArrayList<String> links = model.getLinks();
            final ArrayList<String> linksStored = model.getLinksStored();
            ArrayList<String> list;
            if (links == null) {
                list = new ArrayList<String>();
            }
            else {
                list = (ArrayList)links.clone();
            }
            ArrayList<String> list2;
            if (linksStored == null) {
                list2 = new ArrayList<String>();
            }
            else {
                list2 = (ArrayList)linksStored.clone();
            }
            if (revokeToken != null && revokeTokenStored != null) {
                if (!list.contains(revokeToken)) {
                    list.add(revokeToken);
                }
                if (!list2.contains(revokeTokenStored)) {
                    list2.add(revokeTokenStored);
                }
            }
            if (list.size() == 0 || list2.size() == 0) {
                return true;
            }
            // Valid when the last path segments of a link and a stored link contain one another
            for (final String link : list) {
                Uri parse;
                String lastPathSegment;
                // Links with no last path segment are skipped rather than counted as a mismatch.
                if (link != null && (parse = Uri.parse(link)) != null) {
                    lastPathSegment = parse.getLastPathSegment();
                }
                else {
                    lastPathSegment = null;
                }
                if (lastPathSegment == null) {
                    continue;
                }
                for (final String linkStored : list2) {
                    Uri parse2;
                    String lastPathSegment2;
                    if (linkStored != null && (parse2 = Uri.parse(linkStored)) != null) {
                        lastPathSegment2 = parse2.getLastPathSegment();
                    }
                    else {
                        lastPathSegment2 = null;
                    }
                    // Example: a link ending in /issue-7 and a stored link ending in /issue-7.pdf
                    // match, because issue-7.pdf contains issue-7. The test is symmetric, so
                    // either side may be the longer one.
                    if (lastPathSegment2 != null && (lastPathSegment2.contains(lastPathSegment) || lastPathSegment.contains(lastPathSegment2))) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }
    
    @Override
    public final void remove() {
        // Removal is queued as an ActionRunnable on a background thread and this call returns at
        // once.
        ThreadHelper.runInBackground(new ActionRunnable(this, 12));
    }
    
    @Override
    public final void synchronize() {
        // No callback and silent false, so Start, Finish and Error events are all posted.
        this.synchronize(null, false);
    }
    
    @Override
    public final void synchronize(final PSCChannelCompleteCallback pscChannelCompleteCallback, final boolean b) {
        // Returns immediately; SyncTask does the work in the background and reports to the
        // callback, which may be null.
        ThreadHelper.runInBackground(new SyncTask(this, b, pscChannelCompleteCallback));
    }
}
