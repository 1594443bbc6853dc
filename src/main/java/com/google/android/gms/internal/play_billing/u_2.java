/*
 * Serves two unrelated roles, chosen by the constructor. The three-argument form drives one
 * loading step. l() scans the container's content views from last to first and starts an immediate
 * load for every unloaded Widget inside region. It then folds those BindResults into one
 * ResultChain. The two-argument form only stores a payload and a kind; container and region stay
 * null, so l() cannot run on it.
 */
package com.google.android.gms.internal.play_billing;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;

import app.element.UpdateMode;
import app.result.ResultChain;
import app.ui.ConstrainedMapView;
import app.ui.ScrollContainer;
import app.ui.widget.Widget;
import binding.BindResult;
import ro.a_2;

/**
 * Two roles. Built with (container, step, region): one step of a scroll container's loading
 * chain; l() loads the widgets of that region and returns the promise of that load. Built with
 * (payload, kind): a request envelope whose c holds the payload (details) and d the event.
 */
public class u_2 {
    public final int kind;
    public ScrollContainer container;
    public Rect region;
    public Object c;
    public Object d;

    public u_2(ScrollContainer container, int kind, Rect region) {
        this.container = container;
        this.kind = kind;
        this.region = region;
    }

    public u_2(Object payload, int kind) {
        this.c = payload;
        this.kind = kind;
    }

    /**
     * Starts loading every widget of the region that is not loaded yet. The promise resolves when
     * all of them loaded (at once when there are none) and is rejected by the first failure.
     */
    public ResultChain l() {
        final ResultChain chain = new ResultChain();
        ArrayList<BindResult> loads = new ArrayList<>();
        ConstrainedMapView content = this.container.content;
        // Walks the children from the highest index down; views that are not Widgets are skipped.
        for (int i = content.getChildCount() - 1; i >= 0; --i) {
            View child = content.getChildAt(i);
            if (child instanceof Widget) {
                Widget widget = (Widget) child;
                if (!widget.isLoaded() && this.container.isWidgetInRect(widget, this.region)) {
                    loads.add(widget.startLoad(UpdateMode.IMMEDIATE));
                }
            }
        }
        // With nothing to load, the chain resolves at once with null, so a caller never waits on
        // an empty region.
        if (loads.isEmpty()) {
            chain.resolve(null);
            return chain;
        }
        // A one-element array serves both as the counter shared by all callbacks and as their
        // lock; it starts at the number of loads.
        final int[] remaining = {loads.size()};
        for (BindResult load : loads) {
            load.onSuccess(new a_2() {
                @Override
                public void a(Object result) {
                    synchronized (remaining) {
                        // Only the last success resolves, and only while the chain is still
                        // pending; e.g. with 3 loads the counter goes 2, 1, 0, and the third
                        // success resolves.
                        if (--remaining[0] != 0 || !chain.isPending()) {
                            return;
                        }
                    }
                    // Resolving happens after the lock is released, so chain listeners never run
                    // while it is held.
                    chain.resolve(null);
                }
            });
            load.onFailure(new a_2() {
                @Override
                public void a(Object reason) {
                    synchronized (remaining) {
                        if (!chain.isPending()) {
                            return;
                        }
                        // Setting -1 keeps later successes from reaching zero; e.g. a failure with
                        // 2 loads left sets -1, and the next success makes it -2 and returns.
                        remaining[0] = -1;
                    }
                    chain.reject(reason);
                }
            });
        }
        return chain;
    }
}
