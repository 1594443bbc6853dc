/*
 * Allocates a container's flat list of child units before updating the container itself.
 * scheduleUpdate looks up each child id in the resource manager, starts an update on each ready,
 * visible child and passes the results to runTasks. runTasks joins them into one combined result,
 * or dispatches at once when there are none. detachUpdates walks the same list and detaches
 * pending children before the container itself.
 */
package com.dratazo.sdk.core.ui.views;

import viewtasks.AllocationDoneCallback;
import viewtasks.AllocationFailCallback;

import android.content.Context;

import com.dratazo.sdk.core.ui.manager.ResourceManagerImpl;

import combined.CombinedResult;

import logs.LogProvider;

import results.ResourceResult;
import results.ResultManager;

import units.ManagedUnit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executors;

public class PSCWorldView extends PSCListenerView {
    public PSCWorldView(Context context) {
        super(context);
        batchingUpdates = true;
    }

    @Override
    public boolean acceptsChild(ManagedUnit child) {
        // Hidden children are not allocated by this container.
        return !child.getHidden();
    }

    @Override
    public void detachUpdates() {
        if (data == null) {
            super.detachUpdates();
        } else {
            Object children = data.get("flat_child_ids");
            if (children instanceof ArrayList) {
                Iterator it = ((ArrayList) children).iterator();
                while (it.hasNext()) {
                    String value = (String) it.next();
                    ManagedUnit child = ((ResourceManagerImpl) manager).getUnit(value);
                    // Only children that are still pending are detached; others are left alone.
                    if (child != null && child.isPending()) {
                        child.detachUpdates();
                    }
                }
            }
            super.detachUpdates();
        }
    }

    public final void runTasks(ArrayList tasks) {
        // An empty list dispatches the update directly; otherwise the success and failure
        // callbacks of the combined result take over.
        if (!tasks.isEmpty()) {
            LogProvider.forClass(ResultManager.class);
            Executors.newCachedThreadPool();
            ResourceResult[] results = (ResourceResult[]) tasks.toArray(new ResourceResult[tasks.size()]);
            if (results == null || results.length == 0) {
                throw new IllegalArgumentException("Arguments is null or its length is empty");
            }
            ResourceResult result = new CombinedResult(results);
            result.setSuccessCallback(new AllocationDoneCallback(2, this));
            result.setErrorCallback(new AllocationFailCallback(this, 1));
        } else {
            dispatchUpdate(true, updateMode);
        }
    }

    @Override
    public void scheduleUpdate() {
        if (data == null) return;

        // When the view is neither attached nor a proxy, allocation is deferred by flagging this
        // view.
        if (!attached && !proxy) {
            needToBeAllocated = true;
        } else {
            Object children = data.get("flat_child_ids");
            ArrayList tasks = new ArrayList();
            if (children instanceof ArrayList) {
                Iterator it = ((ArrayList) children).iterator();
                while (it.hasNext()) {
                    String value = (String) it.next();
                    ManagedUnit child = ((ResourceManagerImpl) manager).getUnit(value);
                    // Ready, accepted children start an update; unknown ids are recorded in
                    // pendingParents against this proxyId; ready hidden children are flagged for
                    // later allocation; pending children are skipped.
                    if (child != null && !child.isPending() && acceptsChild(child)) {
                        ResourceResult task = child.beginUpdate(updateMode);
                        tasks.add(task);
                    } else if (child == null) {
                        ((ResourceManagerImpl) manager).pendingParents.put(value, proxyId);
                    } else if (!child.isPending()) {
                        child.setNeedToBeAllocated(true);
                    }
                }
            }
            // Child tasks start before the base class schedules this view.
            runTasks(tasks);
            super.scheduleUpdate();
        }
    }
}
