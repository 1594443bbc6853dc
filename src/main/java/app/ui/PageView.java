/*
 * Page view that shows a PdfView loaded from the data map's mainUrl. An http or https address
 * becomes a Uri, and anything else becomes a path inside a cached extracted package. Loads go
 * through loadSource, which runs a DispatchRunnable on the main thread or posts it there. The
 * show, stop and update hooks run or post PdfViewTask kinds 1 and 0 the same way. An update
 * releases and reloads when the view is ready, unless the view is already allocated and the source
 * has not changed.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.URLUtil;

import java.util.Map;

import binding.BindResult;
import app.notify.PscHelper;
import pdf.PdfView;
import com.dratazo.sdk.core.ui.manager.UiEventListener;
import tasks.DispatchRunnable;

public final class PageView extends BaseView {

    public Object lastSource;
    public PdfView loader;
    /** Size (width, height) of the PDF view; null makes it fill the page. */
    public Map bounds = null;

    /**
     * Returns a Uri for an http or https mainUrl, otherwise the cached path joined with mainUrl.
     * Any exception, such as a missing htmlResource map, yields null.
     */
    private Object getDataSource() {
        try {
            final Object mainUrl = this.data.get("mainUrl");
            if (mainUrl instanceof String) {
                if (URLUtil.isHttpsUrl((String) mainUrl) || URLUtil.isHttpUrl((String) mainUrl)) {
                    return Uri.parse((String) mainUrl);
                } else {
                    final Object resource =
                        ((Map) this.data.get("htmlResource")).get("data");
                    if (resource instanceof String) {
                        // Example: data "pack-extract/" becomes "pack.zip" before the cache
                        // lookup, and mainUrl "index.html" is appended after a slash.
                        return PscHelper.getCachedFilePath(((String) resource).replace("-extract/", ".zip")) + "/" + mainUrl;
                    }
                }
            }
        } catch (final Exception e) {
        }
        return null;
    }

    @Override
    final public void refreshSource() {
        // Nothing loads until a PdfView exists and the view is ready. lastSource is recorded so
        // that onUpdate can compare against it.
        if (this.loader != null && this.ready) {
            this.lastSource = this.getDataSource();
            this.loadSource(this.lastSource);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(final MotionEvent ev) {
        // With user interaction off, events are dropped before any child sees them.
        if (!this.getUserInteraction()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Same as loadSource. */
    public final void loadFile(java.io.File file) {
        loadSource(file);
    }

    final public void loadSource(final Object source) {
        final DispatchRunnable task =
            new DispatchRunnable(13, this, source, false);
        // The task runs inline on the main thread and is otherwise posted to this view's queue;
        // the lifecycle hooks below use the same pattern.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            task.run();
        } else {
            this.post(task);
        }
    }

    @Override
    final public void onShow() {
        super.onShow();
        if (this.needToBeAllocated) {
            final PdfViewTask task = new PdfViewTask(this, 1);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                task.run();
            } else {
                this.post(task);
            }
        }
    }

    @Override
    final public void onStop() {
        super.onStop();
        final PdfViewTask task = new PdfViewTask(this, 0);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            task.run();
        } else {
            this.post(task);
        }
    }

    @Override
    public final void onUpdate(final Map properties) {
        final Object lastSource = this.lastSource;
        final Object newSource = this.getDataSource();
        // unchanged needs needToBeAllocated, a non-null new source and equality with the previous
        // source, so a null source always counts as changed.
        final boolean unchanged = this.needToBeAllocated && newSource != null && newSource.equals(lastSource);
        super.onUpdate(properties);
        // On the main thread the release runs before the reload; off it, both are posted in that
        // order, so the queue keeps them ordered.
        if (this.ready && !unchanged) {
            final PdfViewTask releaseTask = new PdfViewTask(this, 0);
            final PdfViewTask loaderTask = new PdfViewTask(this, 1);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                releaseTask.run();
                loaderTask.run();
            } else {
                this.post(releaseTask);
                this.post(loaderTask);
            }
            this.lastSource = newSource;
            this.loadSource(newSource);
        }
    }

    @Override
    public final BindResult onCommand(final UiEventListener manager, final String command, final Map params) {
        // The superclass handles the command, and this view always returns null.
        super.onCommand(manager, command, params);
        return null;
    }

    public PageView(final Context context) {
        super(context);
    }
}
