/*
 * Collects media urls from nested data and preloads them off the calling thread. collectMediaUrls
 * walks maps and ArrayLists depth-first. For each map typed Image, Audio or Video, it records the
 * map's value as a key in mediaUrls. preloadMedia resets that set before starting the background
 * task, and attachToManager keeps the manager in eventListener for that task.
 */
package app.ui;

import android.content.Context;

import app.notify.ThreadHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import tasks.DispatchRunnable;

public final class MediaPreloadView extends BaseRenderer {
    public HashMap mediaUrls;

    public final void collectMediaUrls(Object data) {
        // A map is both checked and recursed into, so media nested inside a media map is also
        // found; any other type ends that branch. For example, {type: Image, value: a.png} adds
        // a.png.
        if (data instanceof Map) {
            Map mapData = (Map)data;
            Object type = mapData.get("type");
            if ((type instanceof String) && (type.equals("Image") || type.equals("Audio") || type.equals("Video"))) {
                final String url = (String)mapData.get("value");
                this.mediaUrls.put(url, true);
            }

            Map<String,Object> values = (Map<String,Object>)mapData;
            Iterator keys = values.entrySet().iterator();
            while (keys.hasNext()) {
                Map.Entry entry = (Map.Entry) keys.next();
                collectMediaUrls(entry.getValue());
            }
        } else if (data instanceof ArrayList) {
            Iterator iterator = ((ArrayList)data).iterator();
            while (iterator.hasNext()) {
                collectMediaUrls(iterator.next());
            }
        }
    }

    public final void preloadMedia(ArrayList urls) {
        // Loading happens off the calling thread; each preload collects the urls afresh.
        mediaUrls = new HashMap();
        ThreadHelper.runInBackground(new DispatchRunnable(12,this,urls,false));
    }

    /** The manager, as the preload task reads it; set on attach. */
    public com.dratazo.sdk.core.ui.manager.UiEventListener eventListener = null;

    @Override
    public binding.BindResult attachToManager(com.dratazo.sdk.core.ui.manager.UiEventListener manager, String proxyId, Map data) {
        binding.BindResult result = super.attachToManager(manager, proxyId, data);
        this.eventListener = manager;
        return result;
    }

    public MediaPreloadView(Context context) {
        super(context);
    }
}
