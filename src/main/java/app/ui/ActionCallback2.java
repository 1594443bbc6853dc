/*
 * Runs one of two update actions on a BaseMapView, chosen by kind. It serves as an event callback
 * and, through a, as a one-argument result callback.
 */
package app.ui;

import app.bindings.Logger2;
import app.events.EventCallback;
import app.element.UpdateMode;

public final class ActionCallback2 implements EventCallback, ro.a_2
{

    public final int kind;
    public final BaseMapView target;

    @Override
    public final void onCallback(Object obj)
    {
        // Kind 0 casts target to ScrollContainer, so it needs one. Every other kind reapplies the
        // update with the view's own changeLater mode.
        switch (kind)
        {
        default:
            BaseMapView mapView = target;
            mapView.applyUpdate(false, mapView.changeLater);
            return;

        case 0:
            Logger2.get();
            ScrollContainer view = (ScrollContainer)target;
            ChildrenLayoutView worldView = view.worldView;
            if (worldView != null)
            {
                worldView.setMemoryWarning(true);
            }
            UpdateMode mode = UpdateMode.IMMEDIATE;
            // NORMAL is used only when initialFlag is greater than markerScale. For example, 2
            // against 1 gives NORMAL, and equal values give IMMEDIATE.
            view.applyUpdate(false, view.initialFlag > view.markerScale ? UpdateMode.NORMAL : mode);
            return;
        }
    }

    /** As a promise callback: same as onCallback. */
    @Override
    public final void a(Object result)
    {
        onCallback(result);
    }

    public ActionCallback2(BaseMapView flatchildcontainer, int i)
    {
        kind = i;
        target = flatchildcontainer;
    }
}
