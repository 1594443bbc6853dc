/*
 * Pager adapter that maps each page position to a stack name in the owner's stackNames list and
 * keeps native views and script-side stacks in step. Creating a page reuses the view the manager
 * already knows by that name, or adds a new stack and calls createStack in script. Destroying a
 * page stops the view, hands it to a DelayedRender on the main thread and calls clearStack with
 * the clone id from stacksMapping.
 */
package app.ui;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import app.pager.PagerContainer;
import app.pager.ViewPagerAdapter;
import app.concurrent2.DelayedRender;
import app.text.StringBuilders;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

public final class StackPagerAdapter extends ViewPagerAdapter {

    public final LayerState owner;

    public StackPagerAdapter(final LayerState owner) {
        super();
        this.owner = owner;
    }

    @Override
    final public void destroyItem(final PagerContainer container, final int position, final Object object) {
        final LayerState stackHost = this.owner;
        // position must be a valid index into stackNames, whose size getCount reports.
        final String key = (String) stackHost.stackNames.get(position);
        final StackItemView oldItem =
            (StackItemView) ((PSCV8Manager) stackHost.manager).findView(key);
        if (oldItem != null) {
            oldItem.onStop();
            final DelayedRender renderTask = new DelayedRender(container, oldItem, 10);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                renderTask.run();
            } else {
                container.post(renderTask);
            }
        }
        final String cloneId =
            (String) ((Map) stackHost.data.get("stacksMapping")).get(key);
        // The clone id is escaped before it goes inside the quoted script argument.
        final String script = StringBuilders.appendAndBuild(new StringBuilder("window.core.triggerFunction('"),
            stackHost.proxyId, "', 'clearStack', ['", StackListAdapter.escapeJsString(cloneId), "'])");
        ((PSCV8Manager) stackHost.manager).executeScript(script, null);
    }

    @Override
    final public int getCount() {
        return this.owner.stackNames.size();
    }

    @Override
    final public Object instantiateItem(final PagerContainer container, final int position) {
        final LayerState stackHost = this.owner;
        final String key = (String) stackHost.stackNames.get(position);
        StackItemView item =
            (StackItemView) ((PSCV8Manager) stackHost.manager).findView(key);
        if (item == null) {
            item = stackHost.addStack(key);
            final String cloneId =
                (String) ((Map) stackHost.data.get("stacksMapping")).get(key);
            final String script = StringBuilders.appendAndBuild(new StringBuilder("window.core.triggerFunction('"),
                stackHost.proxyId, "', 'createStack', ['", StackListAdapter.escapeJsString(cloneId), "'])");
            ((PSCV8Manager) stackHost.manager).executeScript(script, null);
        }
        // A view can have only one parent, so it is detached from any earlier container first;
        // addView would otherwise throw.
        if (item.getParent() != null) {
            ((ViewGroup) item.getParent()).removeView(item);
        }
        container.addView(item);
        // Items not yet allocated get an onUpdate(null) pass, and they are shown at once when the
        // owner is already ready.
        if (!item.needToBeAllocated) {
            item.onUpdate(null);
        }
        if (stackHost.ready) {
            item.onShow();
        }
        return item;
    }

    @Override
    final public boolean isViewFromObject(final View v, final Object o) {
        // Pages are keyed by the view itself, because instantiateItem returns the view.
        return v == o;
    }
}
