/*
 * Gives default container behaviour on top of TransformLayout. onBind calls run, which calls
 * initialize and returns no chain. insertChild goes through addChild, so a subclass that overrides
 * addChild sees every child, while the default still reaches TransformLayout's insertChild. The
 * data, event and visibility methods forward to inherited ones, and the reset, offset and marker
 * hooks are empty for subclasses to fill.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.dratazo.sdk.core.ui.manager.PSCV8ObjectArray;
import com.dratazo.sdk.core.ui.manager.UiEventListener;

import java.util.Map;

import app.result.ResultChain;
import binding.BindResult;
import app.sync.SyncTarget;
import app.ui.widget.Widget;

/**
 * Base of the views that show other content inside them (media, lists, stacks, scroll and zoom
 * views): the steps they share, each doing what a container without its own content does.
 */
public class MediaViewBase extends TransformLayout {

    public MediaViewBase(Context context) {
        super(context);
    }

    /** Binds the view; a plain container has no load to wait for, so there is no chain. */
    public ResultChain run(UiEventListener eventListener, String widgetId, Map dataMap) {
        initialize(eventListener, widgetId, dataMap);
        return null;
    }

    /** The bind step of attachToManager runs the container's own binding (run). */
    @Override
    public BindResult onBind(UiEventListener eventListener, String widgetId, Map dataMap) {
        // The chain from run is dropped and null is the bind result.
        run(eventListener, widgetId, dataMap);
        return null;
    }

    /** New data from the script. */
    public void updateData(Map map) {
        setData(map, null);
    }

    /** A widget counts as visible unless it is hidden. */
    public boolean isWidgetVisible(Widget widget) {
        return !widget.getHidden();
    }

    /** Hands the event to the view. */
    public void forwardEvent(String eventName, PSCV8ObjectArray args) {
        registerEvent(eventName, args);
    }

    /** Stops the view handling the event. */
    public void dispatchContentAction(String action) {
        unregisterEvent(action);
    }

    /** A child the script puts in the view goes through addChild, which the containers override. */
    @Override
    public void insertChild(BaseMapView child, int index) {
        // Calling super.insertChild here instead would bypass subclass overrides of addChild.
        addChild(child, index);
    }

    /** Puts the child in the view at the index. */
    public void addChild(BaseMapView child, int index) {
        // Must call the superclass version; calling insertChild here would recurse back through
        // addChild without end.
        super.insertChild(child, index);
    }

    /** Whether the child is shown in this view. */
    public boolean isChildAttached(Widget child) {
        // A widget that is not a View never counts; only direct children count, not deeper
        // descendants.
        return child instanceof View && ((View) child).getParent() == this;
    }

    /** Whether the view takes part in syncing. */
    public Boolean isSyncable() {
        // Decided by type alone, so a subclass that implements SyncTarget returns true.
        return this instanceof SyncTarget;
    }

    // Steps of containers that scroll, page or fire markers; a plain container has nothing to do.

    public void resetMarkerState() {
    }

    public void resetState() {
    }

    public void reapplyDefaultOffset() {
    }

    public void restoreDefaultPosition() {
    }

    public void refreshVisibility() {
    }

    public void startPagedAnimation() {
    }

    public void onMarkerEvent(Map data) {
    }
}
