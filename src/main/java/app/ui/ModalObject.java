/*
 * Script-side modal object that holds the resolved video source and the element id from its
 * binding. It triggers OBJECT_CLOSED on the script side when an activity result arrives, and close
 * hands its work to the UI thread through ThreadHelper.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import binding.BindResult;
import app.notify.ThreadHelper;
import app.sync.Releasable2;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.UiEventListener;
import com.squareup.picasso.e_2;

import java.util.Map;

public final class ModalObject extends BaseRenderer implements Releasable2 {

    public String videoUrl = null;

    public void updateResources(Map resources) {
        String finalURL = VideoPlayerView.resolveSource(resources);
        // videoUrl is replaced only when the newly resolved URL differs.
        if (!finalURL.equals(this.videoUrl)) {
            this.videoUrl = finalURL;
        }
    }

    /**
     * Request and result codes are ignored, so every result, a cancelled one included, reports
     * OBJECT_CLOSED.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((PSCV8Manager) this.manager).b("window.core.triggerEvent('" + this.proxyId + "', 'OBJECT_CLOSED')", null);
    }

    public long videoPosition = 0;
    public String sourceProxyId = null;
    /** The element id, as the video screen task reads it; set with proxyId. */
    public String objectId = null;

    public ModalObject(Context context) {
        super(context);
    }

    @Override
    public BindResult attachToManager(UiEventListener speciesManager, String insertKey, Map speciesData) {
        super.attachToManager(speciesManager, insertKey, speciesData);
        this.objectId = insertKey;
        // The source is resolved from the binding's "resources" entry at attach time;
        // updateResources can replace it later.
        this.videoUrl = VideoPlayerView.resolveSource((Map) speciesData.get("resources"));
        return null;
    }

    @Override
    public void close() {
        ThreadHelper.runOnUiThread(new e_2(1));
    }

}
