/*
 * Root of the world view tree, driving updates for the child ids listed in data "firstChildren".
 * scheduleUpdate begins updates for children that exist and are not pending. A missing child's id
 * is mapped to this view's id in the manager's pendingParents. detachUpdates detaches pending
 * children before itself and clears the memory warning. A scheduleUpdate made before data exists
 * is held in pendingRefresh and replayed by initFromSpec.
 */
package com.dratazo.sdk.core.ui.views;

import android.content.Context;

import com.dratazo.sdk.core.ui.manager.ResourceManager;
import com.dratazo.sdk.core.ui.manager.UiManager;

import units.UnitBase;

import results.ResourceResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class PSCRootWorldView extends PSCWorldView {
    public boolean pendingRefresh = false;
    public boolean worldCreated = false;
    public Runnable worldCreatedCallback = null;
    public boolean memoryWarning = false;

    public PSCRootWorldView(Context context) {
        super(context);
        batchingUpdates = true;
    }

    @Override
    public void scheduleUpdate() {
        if (data == null) {
            // No data yet, so the request is remembered; initFromSpec clears the flag and
            // reschedules.
            pendingRefresh = true;
            return;
        }

        Object firstChildren = data.get("firstChildren");
        ArrayList refreshTasks = new ArrayList<>();

        if (firstChildren != null && firstChildren instanceof ArrayList) {
            Iterator<String> i = ((ArrayList<String>)firstChildren).iterator();
            while (i.hasNext()) {
                String proxyId = i.next();
                UnitBase child = ((UiManager) manager).getView(proxyId);

                // Pending children are skipped; only absent ones are recorded in pendingParents.
                if (child != null && !child.isPending()) {
                    refreshTasks.add(child.beginUpdate(updateMode));
                } else {
                    if (child == null) {
                        ((UiManager)manager).pendingParents.put(proxyId, this.proxyId);
                    }
                }
            }
        }

        runTasks(refreshTasks);
        // pending is set after the tasks run, even when no child produced one.
        pending = true;
    }

    @Override
    public void detachUpdates() {
        if (data == null) {
            super.detachUpdates();
            return;
        }

        Object firstChildren = data.get("firstChildren");

        if (firstChildren != null && firstChildren instanceof ArrayList) {
            Iterator<String> i = ((ArrayList<String>)firstChildren).iterator();
            while (i.hasNext()) {
                String proxyId = i.next();
                UnitBase view = ((UiManager)manager).getView(proxyId);

                if (view != null && view.isPending()) {
                    view.detachUpdates();
                }
            }
        }

        super.detachUpdates();
        setMemoryWarning(false);
    }

    @Override
    public void setTransform(Map transform) {
    }

    public void setWorldCreated(boolean worldCreated) {
        this.worldCreated = worldCreated;
        // The callback runs on every call with true, not just the first.
        if (worldCreated && this.worldCreatedCallback != null) {
            this.worldCreatedCallback.run();
        }
    }

    public void setMemoryWarning(boolean memoryWarning) {
        // trimMemory runs only on a false-to-true change, so repeated warnings trim once;
        // detachUpdates resets the flag.
        if (memoryWarning && !this.memoryWarning) {
            ((UiManager)manager).trimMemory();
        }
        this.memoryWarning = memoryWarning;
    }

    @Override
    public ResourceResult initFromSpec(ResourceManager manager, String proxyId, Map arguments) {
        super.initFromSpec(manager, proxyId, arguments);
        if (pendingRefresh) {
            pendingRefresh = false;
            scheduleUpdate();
        }
        return null;
    }
}
