/*
 * Runs one of three drag steps for a DragView, chosen by kind. Kind 0 finishes a touch release. If
 * no overlapping ids are recorded, it undoes any earlier drop and fires OBJECT_DRAG_RETURN;
 * otherwise it runs handleDrop. In both cases it ends by firing touchup. Kind 1 fires
 * OBJECT_DRAG_DROP with the id the view was dropped on, and any other kind fires
 * OBJECT_DRAG_RETURN.
 */
package app.ui;

import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.UiEventListener;
import app.element.Element;

import java.util.ArrayList;

public final class DragRunnable implements Runnable {
    public final int kind;
    public final DragView target;

    public DragRunnable(final DragView view, final int typeCode) {
        kind = typeCode;
        target = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DragView view = target;
                ArrayList<String> overlapping = view.overlappingIds;
                // The pending task is removed first, so it cannot run after this release has been
                // handled.
                view.removeCallbacks(view.pendingTask);
                // touchActive is cleared at once, so a second run of kind 0 only removes callbacks
                // and does nothing else.
                if (view.touchActive) {
                    view.touchActive = false;
                    view.ignoreDrag = true;
                    try {
                        // An empty overlap list means the view was released over no target, so any
                        // earlier drop is undone. The view leaves the destination's dropUnits, the
                        // destination resends its units, droppedOnId is cleared and, with
                        // lockWhenDropped set, setDraggable(1) is called.
                        if (overlapping.size() == 0) {
                            String dropTarget = view.droppedOnId;
                            if (dropTarget != null) {
                                Element droppedElement = ((PSCV8Manager) view.manager).getElement(dropTarget);
                                // If the stored id no longer resolves to a DragView, only this
                                // view's own drop state is cleared.
                                if (droppedElement instanceof DragView) {
                                    DragView destination = (DragView) droppedElement;
                                    destination.dropUnits.remove(view.elementId);
                                    destination.sendDroppedUnits();
                                }
                                view.droppedOnId = null;
                                if (view.getBooleanOption("lockWhenDropped")) {
                                    view.setDraggable(1);
                                }
                            }
                            overlapping.clear();
                            UiEventListener m = view.manager;
                            if (m != null) {
                                ((PSCV8Manager) m).evaluateScript("window.core.triggerEvent('" + view.elementId + "', 'OBJECT_DRAG_RETURN')", null);
                            }
                        } else {
                            // dragging is forced true only for the length of handleDrop and
                            // restored even if handleDrop throws.
                            boolean saved = view.dragging;
                            view.dragging = true;
                            try {
                                view.handleDrop();
                            } finally {
                                view.dragging = saved;
                            }
                        }
                    } finally {
                        // This runs on every path, exceptions included: ignoreDrag and dragging
                        // both end false whatever was saved, and touchup fires whenever a manager
                        // is set.
                        view.ignoreDrag = false;
                        view.dragging = false;
                        UiEventListener m = view.manager;
                        if (m != null) {
                            ((PSCV8Manager) m).evaluateScript("window.core.triggerEvent('" + view.elementId + "', 'touchup')", null);
                        }
                    }
                }
                break;
            case 1:
                DragView dv2 = target;
                // droppedOnId is joined into the script as a quoted string, so a null id arrives
                // there as the text null.
                UiEventListener m2 = dv2.manager;
                ((PSCV8Manager) m2).evaluateScript("window.core.triggerEvent('" + dv2.elementId + "', 'OBJECT_DRAG_DROP', ['" + dv2.droppedOnId + "'])", null);
                break;
            default:
                DragView dv3 = target;
                UiEventListener m3 = dv3.manager;
                ((PSCV8Manager) m3).evaluateScript("window.core.triggerEvent('" + dv3.elementId + "', 'OBJECT_DRAG_RETURN')", null);
        }
    }
}
