/*
 * Runs one deferred action chosen by kind, usually after being posted to a handler or view. The
 * actions are: building a scroll container's nested scroll views (0), folding one finished future
 * into an aggregate future (1), setting a bottom-sheet state (2), reporting permission grant
 * states to the activity (3), applying a typeface (4), or polling a folder activity's project data
 * (any other kind, which its constructor sets to 5). The target, payload and int arg carry each
 * kind's inputs. Only the polling kind changes arg, counting attempts across reposts of the same
 * instance.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;
import android.widget.TextView;

import app.bindings.Assertions;
import app.bindings.Logger2;
import app.maptiles.PermissionListener;
import app.notify.ThreadHelper;
import app.publication2.Project;
import app.runtime.ActionRunnable;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import app.concurrent2.AggregateFuture;
import app.concurrent2.FutureUtils;
import scrollview.ObservableHorizontalScrollView;
import scrollview.ObservableScrollView;
import tasks.CallbackFuture;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runnable that performs one of several deferred actions, chosen by its kind.
 */
public final class DeferredTask implements Runnable {

    /**
     * Selects the branch in run; every value other than 0 to 4 falls into the polling branch.
     */
    public final int kind;
    /**
     * run casts this to the type its kind expects, so pairing a kind with the wrong object throws
     * ClassCastException only when the task runs.
     */
    public final Object target;
    // Integer argument of the current kind; kind 5 uses it as attempt counter.
    public int arg;
    // Object argument of the current kind (context, future, view, permissions, handler).
    public final Object payload;

    /**
     * Generic constructor with the target first; the caller must choose argument types that match
     * the casts run makes for the given kind.
     */
    public DeferredTask(Object first, int firstIntArg, Object secondObject, int kind) {
        this.kind = kind;
        this.target = first;
        this.arg = firstIntArg;
        this.payload = secondObject;
    }

    /**
     * Fills the same fields as the other generic constructor, but takes the payload first.
     */
    public DeferredTask(Object payload, Object target, int arg, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
        this.arg = arg;
    }

    /**
     * The view is stored as payload, but the bottom-sheet branch of run reads only the behavior
     * and the state.
     */
    public DeferredTask(BottomSheetBehavior behavior, View view, int state) {
        this.kind = 2;
        this.target = behavior;
        this.payload = view;
        this.arg = state;
    }

    /**
     * arg starts at 0 so the first run counts as attempt 1; the handler is kept so run can repost
     * this same instance.
     */
    public DeferredTask(PSCProjectFolderActivity activity, Handler handler) {
        this.kind = 5;
        this.target = activity;
        this.payload = handler;
        this.arg = 0;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // kind 0: builds the scroll views and the content view of a scroll container.
                ScrollContainer container = (ScrollContainer) this.target;
                int flags = this.arg;
                // Bit 1 of flags suppresses the vertical scroller and bit 2 the horizontal one.
                // For example, flags 2 builds only the vertical scroller, and flags 0 builds both.
                if ((flags & 1) == 0) {
                    // The scroll fields are reset by hand before the container is wired in as the
                    // scroll listener.
                    ObservableScrollView verticalScroll = new ObservableScrollView(container.getContext());
                    verticalScroll.scrollEnabled = true;
                    verticalScroll.dragEnabled = true;
                    verticalScroll.listener = null;
                    verticalScroll.lastScrollTime = -1L;
                    verticalScroll.scroller = null;
                    verticalScroll.scrollX = 0;
                    verticalScroll.scrollY = 0;
                    verticalScroll.downX = 0.0F;
                    verticalScroll.downY = 0.0F;
                    // A fresh OverScroller bound to the view's context replaces the null assigned
                    // a few lines above.
                    verticalScroll.scroller = new OverScroller(verticalScroll.getContext());
                    container.verticalScroller = verticalScroll;
                    // Mode 2 is View.OVER_SCROLL_NEVER, and layout params of -1 are MATCH_PARENT,
                    // so the scroller fills the container without overscroll glow.
                    verticalScroll.setOverScrollMode(2);
                    container.verticalScroller.setScrollBarSize(3);
                    container.verticalScroller.setScrollViewListener(container);
                    container.verticalScroller.setFillViewport(true);
                    container.verticalScroller.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                }
                if ((flags & 2) == 0) {
                    ObservableHorizontalScrollView horizontalScroll = new ObservableHorizontalScrollView(container.getContext());
                    horizontalScroll.scrollEnabled = true;
                    horizontalScroll.dragEnabled = true;
                    horizontalScroll.listener = null;
                    horizontalScroll.lastScrollTime = -1L;
                    horizontalScroll.scroller = null;
                    horizontalScroll.scrollX = 0;
                    horizontalScroll.scrollY = 0;
                    horizontalScroll.downX = 0.0F;
                    horizontalScroll.downY = 0.0F;
                    horizontalScroll.scroller = new OverScroller(horizontalScroll.getContext());
                    container.horizontalScroller = horizontalScroll;
                    horizontalScroll.setOverScrollMode(2);
                    container.horizontalScroller.setScrollBarSize(3);
                    container.horizontalScroller.setScrollViewListener(container);
                    container.horizontalScroller.setFillViewport(true);
                    container.horizontalScroller.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                }
                // The content view is built with the payload context, not with the container's own
                // context.
                container.content = new ConstrainedMapView((Context) this.payload);
                // The outermost scroller goes into the container's frame: the vertical one when it
                // exists, otherwise the horizontal one.
                ObservableScrollView outerScroll = container.verticalScroller;
                if (outerScroll != null) {
                    ScrollContainer.addViewToFrame(container, outerScroll);
                } else {
                    ScrollContainer.addChildToFrame(container, container.horizontalScroller);
                }
                // When both scrollers exist, the horizontal one nests inside the vertical one and
                // holds the content, giving two-axis scrolling. With a single scroller, that
                // scroller holds the content directly.
                ObservableHorizontalScrollView innerScroll = container.horizontalScroller;
                if (innerScroll != null) {
                    ViewGroup outerGroup = container.verticalScroller;
                    if (outerGroup != null) {
                        outerGroup.addView(innerScroll);
                    }
                    container.horizontalScroller.addView(container.content);
                } else {
                    container.verticalScroller.addView(container.content);
                }
                return;
            }
            case 1:
                // kind 1: stores the result of one finished future in an aggregate future.
                AggregateFuture aggFuture = (AggregateFuture) this.target;
                int futureIndex = this.arg;
                CallbackFuture completedFuture = (CallbackFuture) this.payload;
                // When every future must succeed, a cancel or failure of this one settles the
                // whole aggregate. Otherwise this slot keeps its earlier value and only the
                // counter advances.
                boolean failOnError = aggFuture.allMustSucceed;
                AtomicInteger remaining = aggFuture.remaining;
                ArrayList values = aggFuture.values;
                // A done aggregate or a cleared value list means the result was already settled,
                // for example by an earlier failure. This return comes before the try, so the
                // finally block does not run and the counter is not decremented.
                if (aggFuture.isDone() || values == null) {
                    Assertions.checkState("Future was done before all dependencies completed", failOnError);
                    return;
                }
                try {
                    Assertions.checkState("Tried to set value from future which is not done", completedFuture.isDone());
                    // The future is already checked as done, so this does not block. The result
                    // goes to this future's own index, so the list follows input order rather than
                    // completion order.
                    Object result = FutureUtils.getUninterruptibly(completedFuture);
                    values.set(futureIndex, result);
                } catch (CancellationException ignored) {
                    if (failOnError) {
                        aggFuture.cancel(false);
                    }
                } catch (ExecutionException e) {
                    if (failOnError) {
                        aggFuture.resultSetter.setException(e.getCause());
                    }
                } catch (RuntimeException e) {
                    if (failOnError) {
                        aggFuture.resultSetter.setException(e);
                    }
                } catch (Error e) {
                    // Errors fail the aggregate regardless of whether all futures must succeed.
                    aggFuture.resultSetter.setException(e);
                } finally {
                    // Completes the aggregate once the last future has reported.
                    int newCount = remaining.decrementAndGet();
                    Assertions.checkState("Less than 0 remaining futures", newCount >= 0);
                    // With 3 futures the counter goes 2, 1, 0, and only the report that reaches 0
                    // publishes. The result is a new ArrayList, so later writes to values do not
                    // reach it. If values was cleared, the aggregate must already be done.
                    if (newCount == 0) {
                        if (aggFuture.values != null) {
                            aggFuture.resultSetter.set(
                                    new ArrayList<>(aggFuture.values));
                        } else {
                            Assertions.checkState(null, aggFuture.isDone());
                        }
                    }
                }
                return;
            case 2:
                // kind 2: settles a bottom sheet to the given state.
                ((BottomSheetBehavior) this.target).setState(this.arg);
                return;
            case 3: {
                // kind 3: reports the current grant state of the requested permissions.
                String[] permissions = (String[]) this.payload;
                // checkPermission returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED
                // for each entry, so the listener receives the current state without any request
                // being made. An empty array yields an empty result array.
                int[] grantResults = new int[permissions.length];
                Activity activity = (Activity) this.target;
                PackageManager pm = activity.getPackageManager();
                String packageName = activity.getPackageName();
                // arg is passed back as the request code, and the activity must implement
                // PermissionListener or the cast below throws.
                for (int i = 0; i < permissions.length; i++) {
                    grantResults[i] = pm.checkPermission(permissions[i], packageName);
                }
                ((PermissionListener) activity).onRequestPermissionsResult(arg, permissions, grantResults);
                return;
            }
            case 4:
                // kind 4: applies a typeface and style to a text view.
                ((TextView) this.payload).setTypeface((Typeface) this.target, this.arg);
                return;
            default: {
                // kind 5: waits for the project data, polling up to 50 times 100 ms apart.
                int attemptCount = ++this.arg;
                // arg is incremented before the check, so attempts 1 through 49 repost and the
                // 50th gives up. That is 49 reposts, about 4.9 seconds of waiting after the first
                // run.
                PSCProjectFolderActivity folderActivity =
                        (PSCProjectFolderActivity) this.target;
                Project project = folderActivity.folderState;
                // Both the project and its data must be present. On success the work is handed to
                // the UI thread and polling stops, because nothing is reposted.
                if (project != null && project.data != null) {
                    Logger2.getInstance().getClass();
                    ThreadHelper.runOnUiThread(new ActionRunnable(folderActivity, 15));
                } else if (attemptCount < 50) {
                    Handler handler = (Handler) this.payload;
                    // Reposting the same instance keeps the attempt count stored in arg.
                    handler.postDelayed(this, 100L);
                } else {
                    Logger2.getInstance().getClass();
                }
                return;
            }
        }
    }
}
