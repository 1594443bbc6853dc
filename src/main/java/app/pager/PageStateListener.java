/*
 * Turns ViewPager page events into script calls for one of two pager kinds, chosen by type: 0
 * drives a WorldPager whose pages are worlds, and any other value drives a
 * HorizontalSwipeGuardPager whose pages are layers. For worlds, onPageSelected records the new
 * current position and sends WORLD_DISPLAYED. When scrolling settles, onPageScrollStateChanged
 * unloads the world that was active before, loads the current one, and sends WORLD_UNLOADED and
 * WORLD_LOADED. During a drag, onPageScrolled loads the page being dragged toward ahead of time.
 * For layers, selection sends beforeLayerChange and shows the layer at once, while
 * afterLayerChange waits until scrolling stops, and LayerState remembers which index was already
 * announced.
 */
package app.pager;

import android.support.v4.media.session.a_2;

import app.element.Element;
import app.notify.DeviceUtils;
import app.ui.ChildrenLayoutView;
import app.ui.HorizontalSwipeGuardPager;
import app.ui.LayerState;

import com.dratazo.sdk.core.ui.manager.BaseV8Manager;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

import app.concurrent2.DelayedRender;

import v5.OnPageChangeListener;
import v5.ViewPager;

public final class PageStateListener implements OnPageChangeListener {
    /**
     * Chooses the pager kind and fixes the cast used in every callback: 0 means pager must be a
     * WorldPager, any other value a HorizontalSwipeGuardPager, and a mismatch fails with
     * ClassCastException on the first event.
     */
    public final int type;
    public final ViewPager pager;

    public PageStateListener(ViewPager pager, int type) {
        this.type = type;
        this.pager = pager;
    }

    private final void onScrollIgnored(int position, float offset) {}

    @Override
    public final void onPageScrollStateChanged(int state) {
        switch (type) {
            case 0:
                {
                    WorldPager worldPager = (WorldPager) this.pager;
                    // Stored on every change so that onPageSelected can tell whether the pager is
                    // already idle and run the settle step itself.
                    worldPager.scrollState = state;
                    // Only the idle state does work here; dragging and settling just record the
                    // state.
                    if (state == 0) {
                        int activePosition = worldPager.activePosition;
                        // A value of -1 is treated as no active world, so nothing is unloaded;
                        // unloading is also skipped when the pager settles back on the active
                        // page, as after a drag that springs back.
                        if (activePosition != -1 && worldPager.currentPosition != activePosition) {
                            String worldId = worldPager.getWorldId(activePosition);
                            ChildrenLayoutView worldView = (ChildrenLayoutView) worldPager.projectData.manager.getElement(worldId);
                            if (worldView != null) {
                                if (worldView.loaded) {
                                    worldView.unload();
                                }
                                // A world whose creation never completed gets no unload event, and
                                // the pending task that the load branch below may have queued is
                                // dropped instead.
                                if (worldView.worldCreated) {
                                    worldPager.projectData.manager.executeScript("window.core.triggerEvent('" + worldId + "', 'WORLD_UNLOADED')", null);
                                } else {
                                    worldView.pendingTask = null;
                                }
                            }
                        }
                        // The assignment makes the current page the active one before its id is
                        // looked up, so the next settle on another page unloads this world.
                        String worldId = worldPager.getWorldId(worldPager.activePosition = worldPager.currentPosition);
                        if (worldId != null) {
                            ChildrenLayoutView worldView = (ChildrenLayoutView) worldPager.projectData.manager.getElement(worldId);
                            if (worldView != null) {
                                if (!worldView.loaded) {
                                    worldView.load();
                                }
                                if (worldView.worldCreated) {
                                    worldPager.projectData.manager.executeScript("window.core.triggerEvent('" + worldId + "', 'WORLD_LOADED')", null);
                                } else {
                                    // The world is not created yet, so the load event is sent later
                                    worldView.pendingTask = new DelayedRender(1, this, worldId, false);
                                }
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    HorizontalSwipeGuardPager horizontalSwipeGuardPager = (HorizontalSwipeGuardPager) this.pager;
                    LayerState layerState = horizontalSwipeGuardPager.layerState;
                    // Repeated reports of the same scroll state are ignored.
                    if (layerState.scrollState != state) {
                        // afterLayerChange is sent only when the pager comes to rest on an index
                        // not yet announced. For example, with selectedIndex 2 and notifiedIndex 1
                        // it sends '2' and then sets notifiedIndex to 2, so a later idle state
                        // does not repeat it.
                        if (state == 0 && layerState.notifiedIndex != layerState.selectedIndex) {
                            BaseV8Manager manager = (BaseV8Manager) layerState.manager;
                            String script = a_2.w(new StringBuilder("window.core.triggerFunction('")
                                    .append(horizontalSwipeGuardPager.layerState.layerId).append("', 'afterLayerChange', ['"),
                                    horizontalSwipeGuardPager.layerState.selectedIndex, "'])");
                            ((PSCV8Manager) manager).executeScript(script, null);
                            LayerState currentState = horizontalSwipeGuardPager.layerState;
                            currentState.notifiedIndex = currentState.selectedIndex;
                        }
                        // Recorded after the check above, so that comparison sees the previous
                        // state.
                        horizontalSwipeGuardPager.layerState.scrollState = state;
                    }
                    return;
                }
        }
    }

    @Override
    public final void onPageScrolled(int i, float f) {
        switch (type) {
            case 0:
                {
                    WorldPager worldPager = (WorldPager) this.pager;
                    // ViewPager reports the left visible page with a fractional offset. Dragging
                    // from current page 3 toward 4 reports 3 with an offset above zero, so i
                    // becomes 4. Dragging toward 2 reports 2, which is already the incoming page.
                    if (i == worldPager.currentPosition && f != 0.0F) {
                        i++;
                    }
                    // preloadPosition stops this work from repeating on every scroll frame; only a
                    // change of target page triggers a lookup and load.
                    if (i != worldPager.preloadPosition) {
                        worldPager.preloadPosition = i;
                        String worldId = worldPager.getWorldId(i);
                        Element element = worldPager.projectData.manager.getElement(worldId);
                        if (element != null && !element.isLoaded()) {
                            element.load();
                        }
                    }
                    return;
                }
            // Layer pagers ignore scroll progress.
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        int currentType = type;
        ViewPager pager = this.pager;
        switch (currentType) {
            case 0:
                {
                    int flags = DeviceUtils.flags;
                    WorldPager worldPager = (WorldPager) pager;
                    // Set before the event and the settle step, so getCurrentWorldId and
                    // onPageScrollStateChanged see the new page.
                    worldPager.currentPosition = i;
                    PSCV8Manager pSCV8Manager2 = worldPager.projectData.manager;
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("window.core.triggerEvent('");
                    sb2.append(worldPager.getWorldId(i));
                    sb2.append("', 'WORLD_DISPLAYED')");
                    pSCV8Manager2.executeScript(sb2.toString(), null);
                    int scrollState = worldPager.scrollState;
                    // If the pager is already idle, no later change to idle will arrive for this
                    // selection, so the load and unload step runs now.
                    if (scrollState == 0) {
                        onPageScrollStateChanged(scrollState);
                    }
                    return;
                }
            default:
                {
                    HorizontalSwipeGuardPager horizontalSwipeGuardPager = (HorizontalSwipeGuardPager) pager;
                    LayerState layerState = horizontalSwipeGuardPager.layerState;
                    // Only a changed index is handled; selecting the same layer again sends
                    // nothing.
                    if (layerState.selectedIndex != i) {
                        layerState.selectedIndex = i;
                        BaseV8Manager manager = (BaseV8Manager) layerState.manager;
                        StringBuilder sb = new StringBuilder();
                        sb.append("window.core.triggerFunction('");
                        sb.append(horizontalSwipeGuardPager.layerState.layerId);
                        sb.append("', 'beforeLayerChange', ['");
                        sb.append(i);
                        sb.append("'])");
                        ((PSCV8Manager) manager).executeScript(sb.toString(), null);
                        LayerState currentState = horizontalSwipeGuardPager.layerState;
                        // The layer is shown at selection time, before scrolling ends, and
                        // currentIndex is kept equal to selectedIndex.
                        currentState.showLayer(currentState.currentIndex = currentState.selectedIndex);
                    }
                    return;
                }
        }
    }
}
