/*
 * Maps a 0–100 sync value onto the "stacks" list in data and asks the script layer to switch
 * layers when the chosen stack changes. canApply() publishes the current stack's place in the list
 * back as "states". Marker events reach scripts, with the stack id escaped, only once the view is
 * rendered.
 */
package app.ui;

import android.content.Context;

import syncing.SyncController;
import app.sync.SyncTarget;
import com.dratazo.sdk.core.ui.manager.V8Manager;

import java.util.ArrayList;
import java.util.Map;

public class StackSelectorView extends MediaViewBase implements SyncTarget {
    public SyncController syncableHelper = null;
    public String currentStackId = null;

    public StackSelectorView(Context context) {
        super(context);
    }

    @Override
    public final void onMarkerEvent(Map data) {
        if (rendered) {
            String stackId = (String) data.get("stackId");

            String str = "window.core.triggerEvent('" + proxyId + "', 'MARKER', ['" + StackListAdapter.escapeJsString(stackId) + "'])";
            ((V8Manager) manager).evaluateScript(str, null);
        }
    }

    @Override
    public SyncController getSyncable() {
        if (syncableHelper == null) {
            syncableHelper = new SyncController(this);
        }
        return syncableHelper;
    }

    @Override
    public void setValue(String unit, float value, boolean silent) {
        ArrayList stackIds = (ArrayList) data.get("stacks");

        if (stackIds != null && !stackIds.isEmpty()) {
            int n = stackIds.size();
            // The value is clamped first, e.g. 4 stacks and 50 give round(1.5) = 2.
            int index = Math.round(Math.max(Math.min(value, 100f), 0f) * (n - 1) / 100f);
            String stackId = (String) stackIds.get(index);
            // Only a change of stack starts an update and calls the script; a silent call passes 0
            // as the second argument, otherwise undefined.
            if (currentStackId == null || !currentStackId.equals(stackId)) {
                getSyncable().beginUpdate();

                currentStackId = stackId;

                String s = "window.core.triggerFunction('" + proxyId + "', 'layer', [{ layerId: " + index + ", fromView: true}, " + (silent ? "0" : "undefined") + "])";
                ((V8Manager) manager).evaluateScript(s, null);
            }
        }
    }

    @Override
    public boolean canApply(boolean silent, boolean force) {
        boolean ok = false;
        ArrayList stackIds = (ArrayList) data.get("stacks");
        // At least two stacks are needed so the division is not by zero; with 3 stacks, index 1
        // publishes 100 / 2 = 50.
        if (stackIds != null && stackIds.size() > 1 && currentStackId != null) {
            int index = stackIds.indexOf(currentStackId);
            ok = getSyncable().publish("states", (index * 100) / (stackIds.size() - 1), silent, force);
        }
        return ok;
    }
}
