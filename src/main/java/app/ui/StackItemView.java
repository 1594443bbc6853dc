/*
 * A TransformLayout that loads its flat children when it loads and unloads them when it unloads;
 * construction marks it suspended. load starts each visible, not-yet-loaded child with startLoad
 * and hands all their results to a CombinedPromise whose success and failure callbacks follow. Ids
 * the manager cannot resolve yet are recorded in pendingParents under this element's id, and
 * hidden unloaded children are flagged with setNeedToBeAllocated. When neither dirty nor a proxy,
 * load only sets needToBeAllocated.
 */
package app.ui;

import android.content.Context;

import app.combine.CombinedPromise;
import app.element.Element;

import binding.BindResult;

import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;

public class StackItemView extends TransformLayout {
    public StackItemView(Context context) {
        super(context);
        this.suspended = true;
    }

    @Override
    public boolean isChildVisible(Element element) {
        // Hidden children are skipped by load and flagged instead of started.
        return !element.getHidden();
    }

    public final void loadChildren(ArrayList arrayList) {
        if (!arrayList.isEmpty()) {
            app.bindings.Logger2.get();
            Executors.newCachedThreadPool();
            BindResult[] bindResultArr = (BindResult[]) arrayList.toArray(new BindResult[arrayList.size()]);
            if (bindResultArr == null || bindResultArr.length == 0) {
                throw new IllegalArgumentException("Arguments is null or its length is empty");
            }
            BindResult combinedBindResult = new CombinedPromise(bindResultArr);
            combinedBindResult.onSuccess(new ActionCallback(this, 2));
            combinedBindResult.onFailure(new ActionCallback2(this, 1));
            return;
        }
        // With no child to wait for, the update is applied at once.
        applyUpdate(true, this.changeLater);
    }

    public void onPropsUpdated(Map map) {
    }

    @Override
    public void load() {
        Map map = this.data;
        if (map == null) {
            return;
        }
        if (this.dirty || this.proxy) {
            Object obj = map.get("flat_child_ids");
            ArrayList arrayList = new ArrayList();
            if (obj != null && (obj instanceof ArrayList)) {
                Iterator it = ((ArrayList) obj).iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    Element element = ((PSCV8Manager) this.manager).getElement(str);
                    if (element != null && !element.isLoaded() && isChildVisible(element)) {
                        arrayList.add(element.startLoad(this.changeLater));
                    } else {
                        if (element == null) {
                            ((PSCV8Manager) this.manager).pendingParents.put(str, this.proxyId);
                        } else if (!element.isLoaded()) {
                            element.setNeedToBeAllocated(true);
                        }
                    }
                }
            }
            loadChildren(arrayList);
            // Runs after the children's loads have started, so this element is marked loaded
            // without waiting for them.
            super.load();
            return;
        }
        this.needToBeAllocated = true;
    }

    @Override
    public void unload() {
        if (this.data == null) {
            super.unload();
            return;
        }
        Object obj = this.data.get("flat_child_ids");
        if (obj != null && (obj instanceof ArrayList)) {
            Iterator it = ((ArrayList) obj).iterator();
            while (it.hasNext()) {
                Element element = ((PSCV8Manager) this.manager).getElement((String) it.next());
                // Only loaded children are unloaded; unknown ids are skipped.
                if (element != null && element.isLoaded()) {
                    element.unload();
                }
            }
        }
        super.unload();
    }
}
