/*
 * Tracks which of a list of stack ids is current and keeps it in step with a progress value from 0
 * to 100 used for syncing. setStackByProgress maps progress to an index, stores the id and tells
 * the script side through the web view manager, and syncStates maps the current id back to a
 * progress value for the SyncState helper, which is created lazily.
 */
package com.dratazo.sdk.core.ui.views;

import android.content.Context;

import com.dratazo.sdk.core.ui.manager.WebViewManager;

import java.util.ArrayList;
import java.util.Map;

import sync.SyncState;
import sync.SyncableView;

public class PSCLayerStackView extends PSCGraphicWorldView implements SyncableView {

    public SyncState syncable = null;
    public String currentStackId = null;

    public PSCLayerStackView(Context context) {
        super(context);
    }

    @Override
    public final void onListenerData(Map args) {

        if (!this.pending) {
            return;
        }

        // This local shadows the field; the id is only forwarded to the script side, and the field
        // is not updated here.
        String currentStackId = (String) args.get("stackId");

        String js = "window.core.triggerEvent('" + this.proxyId + "', 'MARKER', ['"+ currentStackId + "'])";
        ((WebViewManager) this.manager).evaluateJavascript(js, null);
    }

    @Override // SyncableView
    public boolean syncStates(boolean relatively, boolean shouldAnimate) {
        ArrayList stackIds = (ArrayList)this.data.get("stacks");

        if (stackIds != null && stackIds.size() > 1 && this.currentStackId != null) {
            // Progress is the index scaled to 0 to 100 with integer division; for example, index 1
            // of 4 stacks gives 100 / 3 = 33.
            return this.getSyncable().sync("states", (stackIds.indexOf(this.currentStackId) * 100) / (stackIds.size() - 1), relatively, shouldAnimate);
        }
        return false;
    }

    @Override // SyncableView
    public SyncState getSyncable() {
        if (this.syncable == null) {
            this.syncable = new SyncState(this);
        }
        return this.syncable;
    }

    @Override
    public void setStackByProgress(String callbackId, float progressValue, boolean shouldAnimate) {
        ArrayList stackIds = (ArrayList)this.data.get("stacks");

        if (stackIds == null) {
            return;
        }

        int count = stackIds.size();

        // Clamp value and find index
        progressValue = Math.max(Math.min(progressValue, 100), 0);
        // Progress is clamped to 0 to 100 before rounding to an index; for example, 60 with 5
        // stacks gives round(2.4) = 2.
        int dest = Math.round(progressValue * (count - 1) / 100.0f);

        String newStackId = (String) stackIds.get(dest);
        // Choosing the current id again sends nothing and leaves the sync state clean.
        if (this.currentStackId != null && this.currentStackId.equals(newStackId)) {
            return;
        }

        this.getSyncable().dirty = true;
        this.currentStackId = newStackId;
        // Sends the index as layerId; the second argument is "0" when animating and undefined
        // otherwise.
        String js = "window.core.triggerFunction('"+this.proxyId+"', 'layer', " +
                "[{ layerId: " + dest + ", fromView: true}, " + (shouldAnimate ? "0" : "undefined") + "])";

        ((WebViewManager) this.manager).evaluateJavascript(js, null);
    }
}
