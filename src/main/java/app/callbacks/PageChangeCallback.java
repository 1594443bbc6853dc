/*
 * Listens to the pager of one layer and keeps the selected index, the last scroll state and the
 * last notified index in that layer's LayerState. These three values decide when each script event
 * fires.
 */
package app.callbacks;

import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

import app.multi.SurfaceSyncHolder;
import app.ui.LayerState;
import app.ui.VerticalSwipeGuardPager;
import v5.OnPageChangeListener;

/**
 * Page changes of a layer's vertical pager (kind 12): a selected layer goes to the pager's
 * SurfaceSyncHolder, which tells the script "beforeLayerChange" when it is another one (and shows
 * it); "afterLayerChange" once the pager settles on it.
 */
public class PageChangeCallback implements OnPageChangeListener {

    public final Object target;
    public final int kind;

    public PageChangeCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onPageScrolled(int position, float offset) {
    }

    @Override
    public void onPageSelected(int position) {
        VerticalSwipeGuardPager pager = (VerticalSwipeGuardPager) this.target;
        // Stored before the holder runs, so the later settle check compares against the newest
        // page.
        pager.owner.selectedIndex = position;
        // A new holder is built for every selection.
        new SurfaceSyncHolder(pager, this.kind).setCurrentLayer(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        LayerState layer = ((VerticalSwipeGuardPager) this.target).owner;
        // Repeated reports of the same scroll state do nothing.
        if (layer.scrollState != state) {
            // Reported once per settled selection
            if (state == 0 && layer.notifiedIndex != layer.selectedIndex) {
                ((PSCV8Manager) layer.manager).executeScript("window.core.triggerFunction('" + layer.layerId
                        + "', 'afterLayerChange', ['" + layer.selectedIndex + "'])", null);
                layer.notifiedIndex = layer.selectedIndex;
            }
            layer.scrollState = state;
        }
    }
}
