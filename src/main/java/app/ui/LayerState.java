/*
 * Holds named stacks shown one at a time in a horizontal or vertical pager, and keeps the shown
 * index in step with the script and a SyncController. The index travels as a 0–100 percentage:
 * setValue maps incoming progress to an index, canApply publishes the current index on "states",
 * and triggerMarker sends MARKER with the stack's name. onBind creates and registers a
 * StackItemView per stack and notifies the adapter. onForeground loads child elements, installs
 * the adapter and reapplies the starting index. Taps and flings not used here go up to the nearest
 * BaseMapView ancestor that takes them.
 */
package app.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import binding.BindResult;
import app.element.Element;
import app.support.DelayedTask;
import app.sync.SyncTarget;
import syncing.SyncController;
import app.tasks.TaskRunnable;
import com.dratazo.sdk.core.ui.manager.UiEventListener;
import com.dratazo.sdk.core.ui.manager.V8Manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class LayerState extends StackHost implements SyncTarget {

    public SyncController syncable = null;
    /**
     * Stack names in bind order; a second bind appends them again, since the list is not cleared.
     */
    public final ArrayList stackNames;
    /**
     * Both pagers are null-checked by most methods; onBind and onForeground use listView when
     * present, else pagerView.
     */
    public HorizontalSwipeGuardPager listView;
    public VerticalSwipeGuardPager pagerView;
    /**
     * Index of the shown stack, the base of the progress published by canApply.
     */
    public int currentIndex;
    public int pendingIndex;
    public int lastIndex;
    public int lastOffset;
    /** The script host the layer reports to: its manager when the manager is one. */
    public com.dratazo.sdk.core.ui.manager.a_2 listener = null;
    /** The layer's element id, as the page listeners read it. */
    public String layerId = null;
    /** The page the horizontal pager is on, -1 when none, and the last one reported to the script. */
    public int selectedIndex = -1;
    public int notifiedIndex = -1;
    /** The horizontal pager's scroll state. */
    public int scrollState = 0;
    /** The group whose children are reset after a layer animation (rootView when null). */
    public ViewGroup containerView = null;
    public ViewGroup rootView = this;
    /** Whether a layer animation runs, and its offset. */
    public boolean animating = false;
    public float offsetX = 0;
    public float offsetY = 0;

    public LayerState(Context context, int kind) {
        super(context);
        this.stackNames = new ArrayList();
        this.listView = null;
        this.pagerView = null;
        this.currentIndex = 0;
        this.pendingIndex = 0;
        this.lastIndex = 0;
        this.lastOffset = 0;
        // The kind is passed on as the pager direction for the setup task.
        createViews(kind);
    }

    /** A layer with its stacks in the horizontal pager. */
    public LayerState(Context context) {
        this(context, 0);
    }

    private void createViews(int direction) {
        // suspended is set before the setup task, which runs at once on the main thread or is
        // posted to the view.
        suspended = true;
        TaskRunnable task = new TaskRunnable(direction, 2, this);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            task.run();
        } else {
            post(task);
        }
    }

    /** Shows the layer at the index: fires its MARKER event and publishes it. */
    public final void showLayer(int index) {
        triggerMarker(index);
    }

    public final void triggerMarker(int index) {
        // The index must be valid in data's "stacksOrder". The name is escaped before it goes
        // inside the single-quoted script string. canApply then publishes currentIndex, not this
        // index.
        String stackName = (String) ((ArrayList) this.data.get("stacksOrder")).get(index);
        String jsEvent = "window.core.triggerEvent('" + this.proxyId + "', 'MARKER', ['" + StackListAdapter.escapeJsString(stackName) + "'])";
        ((V8Manager) this.manager).runScript(jsEvent, null);
        this.canApply(false, false);
    }

    @Override
    public SyncController getSyncable() {
        if (this.syncable == null) {
            this.syncable = new SyncController(this);
        }
        return this.syncable;
    }

    @Override
    public final void setValue(String param, float value, boolean isLast) {
        // beginReceive is called before the index changes, so the SyncController sees the update
        // as incoming.
        this.getSyncable().beginReceive();

        ArrayList stacks = (ArrayList) this.data.get("stacks");
        int numStacks = stacks.size();
        
        float clamped = Math.max(Math.min(value, 100.f), 0.f);
        // Example: 5 stacks and value 60 give round(2.4) = 2; a value of 150 is clamped to 100 and
        // gives 4.
        int newIndex = Math.round((clamped * (numStacks - 1)) / 100.f);
        // With no stacks the product is negative, so this lifts it back to 0.
        newIndex = Math.max(newIndex, 0);

        if (this.currentIndex != newIndex) {
            this.setIndex(newIndex, true);
        }
    }

    public void setDefaultIndex(Number indexValue) {
        this.setIndex(indexValue, false);
    }

    public final void setIndex(Number indexValue, boolean animate) {
        int newIndex = indexValue.intValue();
        
        // Before dirty, only the index is stored. After, the pagers are moved but currentIndex is
        // not set here, which is why onForeground and onConfigure set it to 0 first, so this
        // comparison sees a change.
        if (this.dirty) {
            if (this.currentIndex != newIndex) {
                // move each existing pager to the new page
                if (this.listView != null) {
                    this.listView.mPopulatePending = false;
                    this.listView.setCurrentItemInternal(newIndex, 0, animate, false);
                }
                if (this.pagerView != null) {
                    this.pagerView.mPopulatePending = false;
                    this.pagerView.setCurrentItemInternal(newIndex, 0, animate, false);
                }
            }
        } else {
            this.currentIndex = newIndex;
        }
    }

    @Override
    public final boolean canApply(boolean isUser, boolean isDirect) {
        // Progress is index × 100 / (stacks − 1); for example index 1 of 3 gives 50. With one
        // stack or none nothing is published and false is returned; otherwise the publish result
        // is returned.
        ArrayList stacks = (ArrayList) this.data.get("stacks");
        int numStacks = stacks.size();
        
        boolean applied = false;
        if (numStacks > 1) {
            float progress = (float) (this.currentIndex * 100) / (float) (numStacks - 1);
            applied = this.getSyncable().publish("states", progress, isUser, isDirect);
        }
        return applied;
    }

    @Override
    public void setUserInteraction(Boolean interactionValue) {
        super.setUserInteraction(interactionValue);

        if (this.listView != null) {
            // Swiping is switched on each pager that exists, alongside the base class's
            // interaction setting.
            this.listView.swipeEnabled = interactionValue;
        }

        if (this.pagerView != null) {
            this.pagerView.swipeEnabled = interactionValue;
        }
    }

    public void setIsUserScroll(Boolean isUserScrollValue) {
        // The result is discarded, but the unboxing makes a null argument throw before either
        // pager changes.
        isUserScrollValue.booleanValue();

        if (this.listView != null) {
            this.listView.pagingEnabled = isUserScrollValue;
        }

        if (this.pagerView != null) {
            this.pagerView.pagingEnabled = isUserScrollValue;
        }
    }

    @Override
    public final void onForeground() {
        // The first pager found is cast to ViewGroup, so one of the two must exist.
        Object activePager = this.listView;
        if (activePager == null) {
            activePager = this.pagerView;
        }

        int startingIndex = this.currentIndex;
        ArrayList groupElements = new ArrayList();
        int childCount = ((ViewGroup) activePager).getChildCount();
        
        for (int i = 0; i < childCount; i++) {
            View childView = ((ViewGroup) activePager).getChildAt(i);
            if (childView instanceof Element) {
                Element groupElement = (Element) childView;
                if (!groupElement.isExcluded()) {
                    // Each Element child that is not excluded starts loading with changeLater, and
                    // the results go together to loadChildren.
                    BindResult elementData = groupElement.startLoad(this.changeLater);
                    groupElements.add(elementData);
                }
            }
        }
        this.loadChildren(groupElements);
        // rendered is set before the adapter goes in; onConfigure reads it to decide whether to
        // reapply the index.
        this.rendered = true;

        // listView gets a StackPagerAdapter and pagerView a StackListAdapter, only when the pager
        // has none yet.
        if (this.listView != null && this.listView.getAdapter() == null) {
            this.listView.setAdapter(new StackPagerAdapter(this));
        } else if (this.pagerView != null && this.pagerView.getAdapter() == null) {
            this.pagerView.setAdapter(new StackListAdapter(this));
        }

        if (this.dirty) {
            // Resetting to 0 and then setting the saved index makes setIndex see a change and move
            // the pagers. At index 0 there is no move to make, so the marker is sent directly.
            if (this.currentIndex != 0) {
                this.currentIndex = 0;
                this.setDefaultIndex(startingIndex);
            } else {
                this.triggerMarker(this.currentIndex);
            }
        }
    }

    @Override
    public final void onConfigure(Map configData) {
        super.onConfigure(configData);

        // Same reapply as onForeground, but only after the first render and without checking
        // dirty.
        if (this.rendered) {
            int startingIndex = this.currentIndex;
            if (startingIndex != 0) {
                this.currentIndex = 0;
                this.setDefaultIndex(startingIndex);
            } else {
                this.triggerMarker(startingIndex);
            }
        }
    }

    @Override
    public final BindResult onBind(UiEventListener uiManager, String proxyId, Map bindData) {
        super.onBind(uiManager, proxyId, bindData);
        // listener is set only when the manager is an a_2, otherwise it keeps its earlier value.
        this.layerId = proxyId;
        if (uiManager instanceof com.dratazo.sdk.core.ui.manager.a_2) {
            this.listener = (com.dratazo.sdk.core.ui.manager.a_2) uiManager;
        }

        ArrayList stackList = (ArrayList) bindData.get("stacks");
        // Each stack gets its own bound and registered StackItemView before its name is recorded.
        for (Object stackItem : stackList) {
            String stackName = (String) stackItem;
            this.addStack(stackName);
            this.stackNames.add(stackName);
        }

        v5.PagerAdapter pagerAdapter;
        if (this.listView != null) {
            pagerAdapter = this.listView.getAdapter();
            // The observer is notified while the adapter is locked, then the observable. Both
            // branches read fields of the adapter, so one must already be installed on the pager
            // in use.
            synchronized (pagerAdapter) {
                DataSetObserver observer = pagerAdapter.observer;
                if (observer != null) {
                    observer.onChanged();
                }
            }
            pagerAdapter.observable.notifyChanged();
        } else {
            this.pagerView.getAdapter().observable.notifyChanged();
        }

        // No BindResult is produced for a layer.
        return null;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        // If the base class does not use the tap, ancestors are walked until a BaseMapView handles
        // it; this view still returns false in that case.
        if (!super.onSingleTapUp(event)) {
            ViewParent parent = this.getParent();
            while (parent != null) {
                if (parent instanceof BaseMapView && ((BaseMapView) parent).onSingleTapUp(event)) {
                    break;
                }
                parent = parent.getParent();
            }
            return false;
        }
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        // Same bubbling to BaseMapView ancestors as onSingleTapUp.
        if (!super.onSingleTapConfirmed(event)) {
            ViewParent parent = this.getParent();
            while (parent != null) {
                if (parent instanceof BaseMapView && ((BaseMapView) parent).onSingleTapConfirmed(event)) {
                    break;
                }
                parent = parent.getParent();
            }
            return false;
        }
        return true;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        if (!super.onDoubleTap(event)) {
            ViewParent parent = this.getParent();
            while (parent != null) {
                if (parent instanceof BaseMapView && ((BaseMapView) parent).onDoubleTap(event)) {
                    break;
                }
                parent = parent.getParent();
            }
            return false;
        }
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        // Either event being null returns false without asking the base class or any ancestor.
        if (event1 == null || event2 == null) {
            return false;
        }

        if (!super.onFling(event1, event2, velocityX, velocityY)) {
            ViewParent parent = this.getParent();
            while (parent != null) {
                if (parent instanceof BaseMapView
                        && ((BaseMapView) parent).onFling(event1, event2, velocityX, velocityY)) {
                    break;
                }
                parent = parent.getParent();
            }
            return false;
        }
        return true;
    }

    @Override
    public final void onStop() {
        // Runs DelayedTask kind 11 at once on the main thread, or posts it to the view.
        DelayedTask task = new DelayedTask(this, 11);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            task.run();
        } else {
            this.post(task);
        }
    }

    public final StackItemView addStack(String name) {
        HashMap stackMap = new HashMap();
        // "stacksMapping" turns the name into a key whose "stacksFlatChildIds" entry becomes the
        // stack's flat_child_ids.
        Object stackKey = ((Map) this.data.get("stacksFlatChildIds")).get(((Map) this.data.get("stacksMapping")).get(name));
        stackMap.put("flat_child_ids", stackKey);

        StackItemView stackView = new StackItemView(this.getContext());
        // The stack is bound and then registered under its own name, so the manager can find it by
        // name.
        stackView.onBind(this.manager, name, stackMap);
        ((V8Manager) this.manager).registerView(name, stackView);

        return stackView;
    }
}
