/*
 * Script-facing element that finds the project belonging to its manager. When it is attached, it
 * tells the script side which module ids are already downloaded for that project. getSyncInfo
 * prefers the globally current project and falls back to the manager activity's folderState.
 * attachToManager reads the id set for that project's version and id, then calls two script
 * functions in order.
 */
package app.ui;

import android.content.Context;

import app.dispatch3.StringUtils;
import app.notify.JsonUtils;
import app.publication2.Project;
import binding.BindResult;
import com.google.firebase.messaging.w_2;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.UiEventListener;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeSet;

public final class ModuleSyncTask extends BaseVibrator {
    public final Project getSyncInfo() {
        // The current project is used only if it belongs to this same manager; otherwise the
        // activity's folderState is tried.
        final Project current = w_2.J().F();
        if (current != null && current.manager == manager) {
            return current;
        }
        if (manager != null) {
            final PSCProjectFolderActivity activity = ((PSCV8Manager)manager).activity;
            if (activity != null) {
                return activity.folderState;
            }
        }
        // Null when no manager or no activity is set, and attachToManager then sends nothing.
        return null;
    }

    @Override
    public final BindResult attachToManager(UiEventListener manager, String elementId, Map properties) {
        super.attachToManager(manager, elementId, properties);
        Project pInfo = getSyncInfo();
        if (pInfo != null) {
            w_2 cache = w_2.J();
            // The ids come back as a TreeSet, so they reach the script in ascending order; for
            // example {7, 3} is sent as [3,7].
            TreeSet<Integer> ids = cache.L(pInfo.version, pInfo.projectId);
            if (ids != null && ids.size() > 0) {
                ArrayList<Integer> unitIds = new ArrayList<Integer>(ids);
                String jsonArray = unitIds.size() > 0 ? JsonUtils.toJson(unitIds, null) : null;
                if (jsonArray != null) {
                    // Ids are added before changeUnitsPropertiesByStatus is called, so the status
                    // pass runs over the list that now includes them.
                    String js = StringUtils.concat("window.core.triggerFunction('", elementId, "', 'addDownloadedModuleIds', [", jsonArray, "])");
                    PSCV8Manager v8Manager = (PSCV8Manager)manager;
                    v8Manager.evaluateScript(js, null);
                    String js2 = "window.core.triggerFunction('" + elementId + "', 'changeUnitsPropertiesByStatus')";
                    v8Manager.evaluateScript(js2, null);
                }
            }
        }
        // Returns null even though the superclass call ran and produced a result.
        return null;
    }

    public ModuleSyncTask(final Context owner) {
        super(owner);
    }
}
