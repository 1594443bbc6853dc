/*
 * A vertical pager that also listens to its adapter's observable. The listening moves with the
 * adapter, so changes from a replaced adapter no longer reach it.
 */
package app.verticalpager;

import android.content.Context;

import app.pager.PagerContainer;
import v5.PagerAdapter;

/**
 * A pager that lays its pages top to bottom and follows vertical drags. It repopulates when its
 * adapter's observers are told that the pages changed.
 */
public class ViewGroupHost extends PagerContainer {

    public ViewGroupHost(Context context) {
        super(context);
        // Set in the constructor, so the orientation holds before any layout.
        this.vertical = true;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The old adapter is unregistered before the base class replaces mAdapter.
        if (this.mAdapter != null) {
            this.mAdapter.observable.unregisterObserver(this.mObserver);
        }
        super.setAdapter(adapter);
        // A null adapter leaves the pager with no observer registered.
        if (adapter != null) {
            adapter.observable.registerObserver(this.mObserver);
        }
    }
}
