/*
 * Opens a PDF with Pdfium and draws only the current page. load opens the file, clamps startPage
 * into the page range and drops any cached bitmap. onDraw renders that page once into a bitmap
 * fitted to the view width, then draws it shifted by panX and panY and scaled by zoom.
 * moveRelative and zoomBy, called from PdfTouchListener, change those values and redraw. pdfium,
 * paint and drawFilter are public fields that must be set before load or the first draw.
 */
package pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.HandlerThread;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.firebase.messaging.w_2;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

import java.util.List;

import app.dispatch3.TaggedDispatcher;
import pdfconfig.FitMode;
import scroll.ScrollAnimator;
import source.FileSource;

/** The view that shows the pages of a PDF document; its settings are filled in by PdfViewTask. */
public class PdfView extends RelativeLayout {
    public float minZoom;
    public float midZoom;
    public float maxZoom;
    public float panX;
    public float panY;
    public float zoom;
    public boolean snapEnabled;
    public ScrollMode scrollMode;
    public TaggedDispatcher dispatcher;
    public FitMode fitMode;
    public boolean swipeEnabled;
    public int startPage;
    public boolean doubleTapEnabled;
    public boolean scrollEnabled;
    public boolean antialias;
    public boolean nightMode;
    public boolean annotationsEnabled;
    public boolean cacheEnabled;
    public PaintFlagsDrawFilter drawFilter;
    public int pageMargin;
    public boolean paginated;
    public boolean autoSpacing;
    public List pageHistory;
    public boolean released;
    public HandlerThread renderThread;
    public w_2 repo;
    public ScrollAnimator scroller;
    public PdfTouchListener touchListener;
    public PdfPageHelper pageHelper;
    public Paint paint;
    public PdfiumCore pdfium;
    /** The open document, null until load succeeded. */
    public PdfDocument document;
    public int pageCount;
    public int currentPage;
    /** The current page rendered at the view width. */
    private Bitmap pageBitmap;

    public PdfView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opens the document file and shows it from startPage; a file that cannot be opened leaves the view empty. */
    public void load(FileSource source) {
        try {
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(source.file, ParcelFileDescriptor.MODE_READ_ONLY);
            this.document = this.pdfium.newDocument(fd);
            this.pageCount = this.pdfium.getPageCount(this.document);
            // Clamps the start page into 0..pageCount-1. For example, startPage 10 with 4 pages
            // gives 3, and a document with 0 pages gives max(0, -1) = 0.
            this.currentPage = Math.max(0, Math.min(this.startPage, this.pageCount - 1));
            // Clearing the bitmap makes the next onDraw render the newly chosen page.
            this.pageBitmap = null;
            invalidate();
        } catch (IOException e) {
            Log.w("PdfView", "Cannot open " + source.file, e);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // There is nothing to draw before a load succeeds, for a document with no pages, or before
        // layout gives the view a width.
        if (this.document == null || this.pageCount == 0 || getWidth() == 0) {
            return;
        }
        // The bitmap is rendered once per load and reused on every draw, even if the view width
        // changes later.
        if (this.pageBitmap == null) {
            // The page is fitted to the view width and keeps its aspect ratio.
            this.pdfium.openPage(this.document, this.currentPage);
            int pageWidth = this.pdfium.getPageWidthPoint(this.document, this.currentPage);
            int pageHeight = this.pdfium.getPageHeightPoint(this.document, this.currentPage);
            int width = getWidth();
            // The height keeps the page's aspect ratio. For example, a 612x792 point page in a
            // 1080 px wide view gives round(1080*792/612) = 1398 px. Both max(1, ...) guards stop
            // a zero size from dividing by zero or making an empty bitmap.
            int height = Math.max(1, Math.round(width * (float) pageHeight / Math.max(1, pageWidth)));
            this.pageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            this.pdfium.renderPageBitmap(this.document, this.pageBitmap, this.currentPage, 0, 0, width, height, this.annotationsEnabled);
        }
        canvas.setDrawFilter(this.antialias ? this.drawFilter : null);
        canvas.save();
        canvas.translate(this.panX, this.panY);
        // The translation is applied before the scale, so the pan is in screen pixels and the zoom
        // scales about the panned top-left corner of the page.
        canvas.scale(this.zoom, this.zoom);
        canvas.drawBitmap(this.pageBitmap, 0, 0, this.paint);
        canvas.restore();
    }

    /** Moves the pages by the given offset. */
    public void moveRelative(float dx, float dy) {
        this.panX += dx;
        this.panY += dy;
        invalidate();
    }

    /** Multiplies the zoom, kept within minZoom..maxZoom. */
    public void zoomBy(float factor) {
        // The zoom is clamped after multiplying. For example, zoom 2 with factor 3 and maxZoom 5
        // gives min(5, 6) = 5.
        this.zoom = Math.max(this.minZoom, Math.min(this.maxZoom, this.zoom * factor));
        invalidate();
    }
}
