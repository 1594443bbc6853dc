/*
 * Loads and unloads a container's child views, which are named by id in the data's firstChildren
 * list, through the manager's view registry. loadFlatChildren needs the attach data. When called
 * before the data arrives, it sets pendingLayout, and attachToManager runs it once the data is
 * there. Children not yet registered are recorded in the manager's pendingParents under this
 * container's proxy id. The container also runs a pending task when the world is created and frees
 * manager memory when a memory warning rises.
 */
package app.ui;

import binding.BindResult;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.ui.widget.Widget;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.UiEventListener;

public class ChildrenLayoutView extends StackItemView {
    // Deferred loadChildren when attach data isn't available yet
    public boolean pendingLayout;
    public boolean worldCreated;
    public Runnable pendingTask;
    public boolean memoryWarning;

    public void setMemoryWarning(boolean value) {
        // Only a change from false to true frees memory; repeated true values do nothing.
        if (value && !this.memoryWarning) {
            ((PSCV8Manager) this.manager).freeMemory();
        }
        this.memoryWarning = value;
    }

    public void setWorldCreated(boolean value) {
        this.worldCreated = value;

        // The pending task runs on every true call and is not cleared here.
        if (value && (this.pendingTask != null)) {
            this.pendingTask.run();
        }
    }

    @Override
    public void setTransform(Map value) {
        // Nothing to do here
    }

    public ChildrenLayoutView(Context context) {
        super(context);

        this.worldCreated = false;
        this.memoryWarning = false;
        this.pendingTask = null;

        this.suspended = true;
    }

    @Override
    public final void loadFlatChildren() {
        if (this.data == null) {
            // Attach data not received yet — defer until attachToManager() calls us back
            this.pendingLayout = true;

            return;
        }

        Object children = this.data.get("firstChildren");

        ArrayList childrenList = new ArrayList<>();

        // Each entry is cast to String, so the list must contain only ids.
        if (children != null && children instanceof ArrayList) {
            Iterator children2 = ((ArrayList)children).iterator();

            while (children2.hasNext()) {
                String nextChild = (String)children2.next();

                Widget view = ((PSCV8Manager)this.manager).findView(nextChild);

                if (view == null || view.isLoaded()) {
                    // View doesn't exist or is already loaded
                    if (view == null) {
                        // Remember which container asked for this child
                        ((PSCV8Manager)this.manager).pendingParents.put(nextChild, this.proxyId);
                    }
                    continue;
                }

                // Only children that exist and are not yet loaded are started, each with
                // changeLater, and their results are passed together to loadChildren.
                childrenList.add(view.startLoad(changeLater));
            }
        }

        this.loadChildren(childrenList);
        this.rendered = true;
    }

    @Override
    public final void unload() {
        // Without data there are no known children, so only the base unload runs.
        if (this.data == null) { super.unload(); return; }

        Object children = this.data.get("firstChildren");

        if (children != null && children instanceof ArrayList) {
            Iterator iterator = ((ArrayList)children).iterator();

            while (iterator.hasNext()) {
                Object key = iterator.next();

                Widget view = ((PSCV8Manager)this.manager).findView((String)key);

                if (view != null) {
                    if (view.isLoaded()) {
                        view.unload();
                    }
                }
            }
        }

        super.unload();

        // Resets the warning flag after unloading; passing false never triggers freeMemory.
        this.setMemoryWarning(false);
    }

    @Override
    public final BindResult attachToManager(UiEventListener manager, String proxyId, Map data) {
        super.attachToManager(manager, proxyId, data);

        // Now that data is available, complete the deferred loadChildren if needed
        if (this.pendingLayout) {
            this.pendingLayout = false;
            this.loadFlatChildren();
        }

        return null;
    }
}
