/*
 * Displays a PDF inside a graphic world view. The source is either an http or https mainUrl parsed
 * to a Uri, or a file path under the extraction folder of a zipped resource. The source is
 * resolved on first layout and again each time data arrives, and loadedSource remembers the last
 * one loaded. Every load, refresh and detach step runs inline when already on the main looper's
 * thread and is posted to the view otherwise. PdfRefreshTask gets 0 on detach and 1 on new data or
 * a scheduled update.
 */
package com.dratazo.sdk.core.ui.views;

import tasks.MainThreadJsRunnable;

import callbacks.PdfRefreshTask;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.URLUtil;

import com.github.barteksc.pdfviewer.PDFView;
import com.dratazo.sdk.core.ui.manager.ResourceManager;

import utils.ActivityProvider;

import java.util.Map;

import results.ResourceResult;

public class PSCPdfView extends PSCGraphicWorldView {
    public static final int DEFAULT_PAGE = 0;
    public PDFView pdfView;
    /**
     * Last source passed to loadDataSource; onDataReady compares fresh sources against it to avoid
     * reloading the same document.
     */
    public Object loadedSource;

    public PSCPdfView(Context context) {
        super(context);
    }

    @Override
    public void onFirstLayout() {
        // Loads only when the PDF widget exists and the view is pending; recording the source
        // first lets onDataReady recognise it later.
        if (pdfView != null && pending) {
            loadedSource = getDataSource();
            loadDataSource(loadedSource);
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // While user interaction is off, the event is reported as not handled and never reaches
        // child views.
        boolean helperInteraction = getUserInteraction();
        if (helperInteraction) {
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    /**
     * Yields a Uri for a remote URL, a String path for a local file, or null; any exception, such
     * as htmlResource being null or not a Map, also ends in null.
     */
    private Object getDataSource() {
        Object out = null;
        try {
            Object mainUrlInfo = data.get("mainUrl");
            if (mainUrlInfo instanceof String && (URLUtil.isHttpsUrl((String) mainUrlInfo) || URLUtil.isHttpUrl((String) mainUrlInfo))) {
                out = Uri.parse((String) mainUrlInfo);
            } else {
                Object htmlResource = data.get("htmlResource");
                Object resData = ((Map)htmlResource).get("data");
                // Example: resData "book-extract/" becomes "book.zip", and mainUrl "doc.pdf" is
                // appended after "/" to the directory returned for that name.
                if (resData instanceof String && mainUrlInfo instanceof String) {
                    // Local documents live in the extracted folder of the zipped resource
                    out = ActivityProvider.extractDirFor(((String) resData).replace("-extract/", ".zip")) + "/" + mainUrlInfo;
                }
            }
        } catch (Exception e) {
        }
        return out;
    }

    @Override
    public void detachUpdates() {
        super.detachUpdates();
        PdfRefreshTask pdfRefreshTask = new PdfRefreshTask(this, 0);
        // The inline-or-post choice keeps the refresh on the main thread whichever thread calls
        // detachUpdates.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            pdfRefreshTask.run();
        } else {
            post(pdfRefreshTask);
        }
    }

    @Override
    public void onDataReady(Map resourceInfo) {
        Object dataSource = getDataSource();
        // True only when attached and the new non-null source equals loadedSource, for example the
        // same Uri as before; in that case no refresh or reload happens.
        boolean pathChange = attached && dataSource != null && dataSource.equals(loadedSource);
        super.onDataReady(resourceInfo);
        if (pending && !pathChange) {
            PdfRefreshTask pdfRefreshTask = new PdfRefreshTask(this, 1);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                pdfRefreshTask.run();
            } else {
                post(pdfRefreshTask);
            }
            // Updated before the load is dispatched, so a later comparison sees the new source
            // even while the load is still queued.
            loadedSource = dataSource;
            loadDataSource(dataSource);
        }
    }

    public void loadDataSource(Object dataSource) {
        MainThreadJsRunnable loadSource = new MainThreadJsRunnable(this, dataSource, 29, false);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadSource.run();
        } else {
            post(loadSource);
        }
    }

    @Override
    public void scheduleUpdate() {
        super.scheduleUpdate();
        // The parent's scheduling always runs; the PDF refresh is added only while attached.
        if (attached) {
            PdfRefreshTask pdfRefreshTask = new PdfRefreshTask(this, 1);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                pdfRefreshTask.run();
            } else {
                post(pdfRefreshTask);
            }
        }
    }

    @Override
    public ResourceResult initFromSpec(ResourceManager manager, String resourceId, Map spec) {
        // Returns null whatever the parent returned.
        super.initFromSpec(manager, resourceId, spec);

        return null;
    }
}
