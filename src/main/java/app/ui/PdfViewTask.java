/*
 * Creates, attaches and detaches the PdfView that a PageView keeps in its loader field. The build
 * branch sets up the zoom limits, paint filter, scroller, touch listener, page helper and Pdfium
 * core by hand before adding the view, sized from the container's bounds map or made to fill it.
 * The deferred branch does no work itself: it queues a removal task with action 2 so the view
 * hierarchy is touched only on the main thread. Removal also nulls loader, which the deferred
 * branch checks before queuing anything.
 */
package app.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.shockwave.pdfium.PdfiumCore;

import java.util.ArrayList;

import app.dispatch3.TaggedDispatcher;
import pdf.PageSnap;
import pdf.PdfPageHelper;
import pdf.PdfTouchListener;
import pdf.PdfView;
import pdf.ScrollMode;
import pdfconfig.FitMode;
import scroll.ScrollAnimator;

/**
 * Runs one of three view operations on a PageView, picked by action: 0 schedules removal of
 * the current PdfView, 1 builds and attaches a new PdfView, any other value removes it.
 */
public final class PdfViewTask implements Runnable {
    /**
     * Set once in the constructor, so one instance always runs the same branch.
     */
    public final int action;
    public final PageView container;

    public PdfViewTask(PageView pdfContainer, int action) {
        this.action = action;
        this.container = pdfContainer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        PageView pdfContainer = this.container;
        switch (i) {
            case 0:
                // With no PdfView built there is nothing to remove, so no task is created or
                // posted.
                if (pdfContainer.loader != null) {
                    PdfViewTask pdfViewTask = new PdfViewTask(pdfContainer, 2);
                    // Android views may be changed only on the UI thread, so the removal runs
                    // inline on the main looper's thread and is otherwise queued through the
                    // container's post.
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        pdfViewTask.run();
                        return;
                    } else {
                        pdfContainer.post(pdfViewTask);
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                Context context = pdfContainer.getContext();
                // A null attribute set means no XML attributes are read, which is why every field
                // is assigned explicitly below.
                PdfView pdfView = new PdfView(context, null);
                pdfView.minZoom = 1.0f;
                pdfView.midZoom = 1.75f;
                pdfView.maxZoom = 3.0f;
                PageSnap pageSnap = PageSnap.NONE;
                pdfView.panX = 0.0f;
                pdfView.panY = 0.0f;
                pdfView.zoom = 1.0f;
                pdfView.snapEnabled = true;
                pdfView.scrollMode = ScrollMode.DEFAULT;
                pdfView.dispatcher = new TaggedDispatcher(16);
                pdfView.fitMode = FitMode.WIDTH;
                pdfView.swipeEnabled = false;
                pdfView.startPage = 0;
                pdfView.doubleTapEnabled = true;
                pdfView.scrollEnabled = true;
                pdfView.antialias = true;
                pdfView.nightMode = false;
                pdfView.annotationsEnabled = true;
                pdfView.cacheEnabled = true;
                // Clears no paint flags and sets flags 3, which are Paint.ANTI_ALIAS_FLAG (1) plus
                // Paint.FILTER_BITMAP_FLAG (2), so scaled pages are drawn smoothed.
                pdfView.drawFilter = new PaintFlagsDrawFilter(0, 3);
                pdfView.pageMargin = 0;
                pdfView.paginated = false;
                pdfView.autoSpacing = true;
                pdfView.pageHistory = new ArrayList(10);
                pdfView.released = false;
                // The render thread is only created here; this method does not start it.
                pdfView.renderThread = new HandlerThread("PDF renderer");
                // Inside a layout editor the scroller, touch handling, page helper and Pdfium
                // setup are skipped, so those fields stay unset in edit mode.
                if (!pdfView.isInEditMode()) {
                    pdfView.repo = new com.google.firebase.messaging.w_2(25);
                    ScrollAnimator scrollAnimator = new ScrollAnimator(0);
                    scrollAnimator.flingingX = false;
                    scrollAnimator.flingingY = false;
                    // The scroller and the touch listener share this one OverScroller-backed
                    // instance, so gesture scrolling and flings both go through the same animator.
                    scrollAnimator.view = pdfView;
                    scrollAnimator.overScroller = new OverScroller(pdfView.getContext());
                    pdfView.scroller = scrollAnimator;
                    PdfTouchListener pdfTouchListener = new PdfTouchListener();
                    pdfTouchListener.scrolling = false;
                    pdfTouchListener.zooming = false;
                    pdfTouchListener.flinging = false;
                    pdfTouchListener.view = pdfView;
                    pdfTouchListener.scroller = scrollAnimator;
                    // The listener is the callback for both detectors, so taps, drags and pinches
                    // all come back into it.
                    pdfTouchListener.gestureDetector = new GestureDetector(pdfView.getContext(), pdfTouchListener);
                    pdfTouchListener.scaleDetector = new ScaleGestureDetector(pdfView.getContext(), pdfTouchListener);
                    pdfView.setOnTouchListener(pdfTouchListener);
                    pdfView.touchListener = pdfTouchListener;
                    pdfView.pageHelper = new PdfPageHelper(pdfView);
                    pdfView.paint = new Paint();
                    new Paint().setStyle(Paint.Style.STROKE);
                    // Pdfium takes the screen density from the context, so pages render at device
                    // resolution.
                    PdfiumCore pdfiumCore = new PdfiumCore(context);
                    Log.d("com.shockwave.pdfium.PdfiumCore", "Starting PdfiumAndroid 1.9.8");
                    pdfView.pdfium = pdfiumCore;
                    // Clearing willNotDraw lets the view's onDraw run even when it has no
                    // background.
                    pdfView.setWillNotDraw(false);
                }
                pdfContainer.loader = pdfView;
                // With a bounds map, its width and height entries, any Number, give the size in
                // pixels (for example 300 and 400.7 give 300 by 400). Without bounds, -1 is
                // MATCH_PARENT for both, so the view fills the container.
                FrameLayout.LayoutParams layoutParams = pdfContainer.bounds != null ? new FrameLayout.LayoutParams(((Number) pdfContainer.bounds.get("width")).intValue(), ((Number) pdfContainer.bounds.get("height")).intValue()) : new FrameLayout.LayoutParams(-1, -1);
                pdfContainer.addView(pdfContainer.loader, layoutParams);
                return;
            default:
                // Nulling loader after removal lets a later action 1 attach a fresh view and makes
                // action 0 a no-op until then.
                PdfView pdfView2 = pdfContainer.loader;
                if (pdfView2 != null) {
                    pdfContainer.removeView(pdfView2);
                    pdfContainer.loader = null;
                    return;
                }
                return;
        }
    }
}
