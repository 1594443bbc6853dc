/*
 * Shows a tiled map whose position is kept as a scroll point and whose zoom is kept as a level,
 * and draws the tiles of its sources that cover the visible area. Every touch goes to a scale
 * detector, and a pan detector also gets it when no pinch runs; drags call the zoom controller's
 * scrollBy, and flings drive an OverScroller that computeScroll steps through scrollTo. applyZoom
 * commits a level, rescales the scroll point and notifies listeners, while setScale and
 * setIsAnimating manage the preview matrix during animations. A zoomToBounds call made before the
 * first layout is stored, and onLayout replays it.
 */
package zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.OverScroller;

import app.gesture.MapGestureHandler;
import app.tileprovider.TileProvider;
import app.tilesource.TileSource;
import app.touch.MapWidget;
import app.zoom.ZoomEvent;
import app.zoom.ZoomListener;
import geo.GeoBounds;
import geo.Point3D;
import map.MapOverlay;
import mapping.GeoProjection;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A tiled map view. The position is the scroll point: world pixels at the current zoom measured
 * from the world centre, shown at the view centre. Drags scroll, flings glide, pinches preview a
 * scale (scaleMatrix around scalePivot) that is committed as a zoom level when they end.
 */
public class MapViewport extends ViewGroup {
    /**
     * The committed zoom level; it may be fractional, in which case onDraw stretches the tiles of
     * the whole level below it.
     */
    public float zoomLevel = 0.0f;
    /** The zoom an animation or a pinch is heading to; -1 when none. */
    public float animatedZoom = -1.0f;
    /**
     * Limits used by applyZoom and zoomToBounds; the setters store them without checking that min
     * is at most max and without re-clamping the current zoom.
     */
    public float minZoom = 0.0f;
    public float maxZoom = 22.0f;
    /**
     * Preview scale of a pinch or animation; it returns to 1 whenever a zoom is committed or an
     * animation ends.
     */
    public float pinchScale = 1.0f;
    public final Matrix scaleMatrix = new Matrix();
    /**
     * Pivot of the preview scale in scroll space; setScale converts it to view pixels.
     */
    public final PointF scalePivot = new PointF();
    /**
     * World pixels at the current zoom with the origin at the world centre; applyZoom scales it
     * whenever the level changes.
     */
    public final PointF scrollPosition = new PointF();
    public final AtomicBoolean animating = new AtomicBoolean(false);
    /**
     * False until the first onLayout; while it is false, zoomToBounds only records its request.
     */
    public boolean layoutReady = false;
    /**
     * True only from the start of a fling until the scroller finishes, so computeScroll ignores
     * the scroller's state at other times.
     */
    public boolean flinging = false;
    /**
     * When false, onTouchEvent returns false and the touches pass through this view.
     */
    public boolean interactive = true;
    public final ZoomController zoomController;
    public final ArrayList<ZoomListener> listeners = new ArrayList<>();
    public MapGestureHandler gestureListener;
    public final OverScroller scroller;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector panDetector;
    public final TileProvider tileProvider = new TileProvider();
    public final MapOverlay mapOverlay = new MapOverlay();
    /**
     * Drawn in array order, so later sources paint over earlier ones; the default empty array
     * draws nothing.
     */
    public TileSource[] tileSources = new TileSource[0];
    /**
     * Null means scrolling has no limit.
     */
    public GeoBounds scrollableAreaLimit;
    /**
     * Kept by zoomToBounds before layout so that onLayout can redo the fit once the view has a
     * size.
     */
    private GeoBounds pendingFitBounds;
    private Point3D pendingFitCenter;
    private boolean pendingFitWholeLevels;

    public MapViewport(Context context) {
        super(context);
        // A ViewGroup skips onDraw by default; without this call the tiles would never be drawn.
        setWillNotDraw(false);
        this.scroller = new OverScroller(context);
        this.zoomController = new ZoomController((MapWidget) this);
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener((MapWidget) this));
        this.panDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                zoomController.scrollBy(distanceX, distanceY, true);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flinging = true;
                // The velocity is negated because the scroll point moves opposite to the finger.
                // The bounds are unlimited, so scrollTo's area limit clamps each step instead.
                scroller.fling(Math.round(scrollPosition.x), Math.round(scrollPosition.y), -Math.round(velocityX), -Math.round(velocityY),
                        Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
                // Starts the frame loop; computeScroll keeps it running until the fling ends.
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public ZoomController getController() {
        return this.zoomController;
    }

    public PointF getScrollPoint() {
        // Returns a copy, so changing it does not move the map.
        return new PointF(this.scrollPosition.x, this.scrollPosition.y);
    }

    /** Property setter of the zoom animator: the scroll point. */
    public void setScrollPoint(PointF point) {
        scrollTo(point.x, point.y);
    }

    /** Property setter of the zoom animator: the preview scale around scalePivot. */
    public void setScale(float scale) {
        this.pinchScale = scale;
        this.scaleMatrix.reset();
        // Converts the pivot from scroll space to view pixels by subtracting the scroll point and
        // adding half the view size. Example: pivot (300, 200), scroll point (100, 100) and an 800
        // by 600 view give (600, 400).
        this.scaleMatrix.preScale(scale, scale, this.scalePivot.x - this.scrollPosition.x + getWidth() / 2.0f,
                this.scalePivot.y - this.scrollPosition.y + getHeight() / 2.0f);
        invalidate();
    }

    /** The projection of the current position: visible rect in scroll space, half the view size as offset. */
    public GeoProjection getProjection() {
        // Integer halves, so an odd size loses a pixel: a width of 801 gives a rect 800 wide.
        int halfWidth = getWidth() / 2;
        int halfHeight = getHeight() / 2;
        int x = Math.round(this.scrollPosition.x);
        int y = Math.round(this.scrollPosition.y);
        Rect screenRect = new Rect(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
        return new GeoProjection(this.zoomLevel, screenRect, halfWidth, halfHeight);
    }

    public float getZoomLevel() {
        return this.zoomLevel;
    }

    public float getMinZoomLevel() {
        return this.minZoom;
    }

    public float getMaxZoomLevel() {
        return this.maxZoom;
    }

    public void setMinZoomLevel(float zoom) {
        this.minZoom = zoom;
    }

    public void setMaxZoomLevel(float zoom) {
        this.maxZoom = zoom;
    }

    public void setAnimatedZoom(float zoom) {
        this.animatedZoom = zoom;
    }

    public float getAnimatedZoom() {
        // Any negative value means there is no target, so the committed zoom is reported instead.
        return this.animatedZoom >= 0.0f ? this.animatedZoom : this.zoomLevel;
    }

    public OverScroller getScroller() {
        return this.scroller;
    }

    /** Ends an animation: the preview scale is dropped. */
    public void setIsAnimating(boolean isAnimating) {
        this.animating.set(isAnimating);
        // Only the end of an animation drops the preview; starting one leaves the scale and the
        // matrix untouched.
        if (!isAnimating) {
            this.pinchScale = 1.0f;
            this.scaleMatrix.reset();
            invalidate();
        }
    }

    /**
     * Commits a zoom level (clamped to the limits). The scroll point scales with the zoom; with a
     * focus, the map then scrolls so the focus sits at anchor (pixels from the view centre).
     * Listeners get a ZoomEvent.
     */
    public void applyZoom(float zoom, Point3D focus, PointF anchor) {
        // Clamped first, so the scale factor below uses the level that is actually applied.
        zoom = Math.max(this.minZoom, Math.min(this.maxZoom, zoom));
        // Each level doubles the world size. Going from 3 to 5 gives a factor of 4, so a scroll
        // point of (100, 50) becomes (400, 200), and the same place stays at the view centre.
        float factor = (float) Math.pow(2.0d, zoom - this.zoomLevel);
        this.scrollPosition.set(this.scrollPosition.x * factor, this.scrollPosition.y * factor);
        this.zoomLevel = zoom;
        // A committed level ends any pending target, and the preview scale is dropped because the
        // new level already shows it.
        this.animatedZoom = -1.0f;
        this.pinchScale = 1.0f;
        this.scaleMatrix.reset();
        if (focus != null) {
            // The level was set above, so the focus is converted at the new zoom.
            PointF point = getProjection().pointToPixels(focus, null);
            if (anchor != null) {
                // With no anchor, the focus lands exactly at the view centre.
                point.offset(anchor.x, anchor.y);
            }
            // Goes through scrollTo, so the area limit can still keep the focus away from the
            // requested spot.
            scrollTo(point.x, point.y);
        }
        ZoomEvent event = new ZoomEvent();
        event.source = this;
        event.zoomLevel = zoom;
        // Iterates over a copy, so a listener can add or remove listeners while it is being
        // notified.
        for (ZoomListener listener : new ArrayList<>(this.listeners)) {
            listener.onZoomChanged(event);
        }
        invalidate();
    }

    /** Scrolls to the point (scroll space), kept inside the scrollable area when one is set. */
    public void scrollTo(double x, double y) {
        if (this.scrollableAreaLimit != null) {
            // The limit's corners are converted at the current zoom on every call, so the limit
            // follows zoom changes.
            PointF start = GeoProjection.toPixels(this.scrollableAreaLimit.north, this.scrollableAreaLimit.west, this.zoomLevel, null);
            PointF end = GeoProjection.toPixels(this.scrollableAreaLimit.south, this.scrollableAreaLimit.east, this.zoomLevel, null);
            // Taking the min and max of the two corners makes the clamp work whichever corner
            // projects lower. Example: corners at x 100 and 500 and a requested 600 give 500.
            x = Math.max(Math.min(start.x, end.x), Math.min(Math.max(start.x, end.x), x));
            y = Math.max(Math.min(start.y, end.y), Math.min(Math.max(start.y, end.y), y));
        }
        this.scrollPosition.set((float) x, (float) y);
        invalidate();
    }

    public void moveToPixel(float x, float y) {
        scrollTo(x, y);
    }

    /** The geographic box that the view shows. */
    public GeoBounds getBoundingBox() {
        // Adding half the world size moves the origin from the world centre to the top-left world
        // pixel.
        long half = GeoProjection.mapSize(this.zoomLevel) >> 1;
        double left = this.scrollPosition.x - getWidth() / 2.0d + half;
        double top = this.scrollPosition.y - getHeight() / 2.0d + half;
        Point3D northWest = GeoProjection.fromPixels(left, top, this.zoomLevel);
        Point3D southEast = GeoProjection.fromPixels(left + getWidth(), top + getHeight(), this.zoomLevel);
        // The four arguments go in this order: north latitude, east longitude, south latitude,
        // west longitude.
        return new GeoBounds(northWest.latitude, southEast.longitude, southEast.latitude, northWest.longitude);
    }

    /**
     * Centres the map on the box. With fit, the zoom becomes the largest at which the whole box is
     * visible (rounded down to a whole level with wholeLevels); without, the zoom stays. Before
     * layout the move waits for it.
     */
    public void zoomToBounds(GeoBounds bounds, boolean animated, boolean fit, boolean wholeLevels) {
        Point3D center = new Point3D((bounds.north + bounds.south) / 2.0d, (bounds.east + bounds.west) / 2.0d);
        float zoom = this.zoomLevel;
        // Without a view size the fit cannot be measured, so the zoom is kept; onLayout calls this
        // method again once the size is known.
        if (fit && getWidth() > 0 && getHeight() > 0) {
            // The box size at zoom 0 doubles with each level.
            PointF northWest = GeoProjection.toPixels(bounds.north, bounds.west, 0.0f, null);
            PointF southEast = GeoProjection.toPixels(bounds.south, bounds.east, 0.0f, null);
            double width = Math.abs(southEast.x - northWest.x);
            double height = Math.abs(southEast.y - northWest.y);
            // The zoom at which the box fills the view is log2(view size / box size at zoom 0).
            // Example: a 64 by 32 pixel box in a 1024 by 768 view gives 4 and about 4.58, and the
            // smaller value, 4, wins so that both sides fit. A side of zero size falls back to
            // maxZoom.
            double zoomX = width > 0.0d ? Math.log(getWidth() / width) / Math.log(2.0d) : this.maxZoom;
            double zoomY = height > 0.0d ? Math.log(getHeight() / height) / Math.log(2.0d) : this.maxZoom;
            zoom = (float) Math.min(zoomX, zoomY);
            if (wholeLevels) {
                // Floor rather than round, so the box never overflows the view.
                zoom = (float) Math.floor(zoom);
            }
        }
        // The clamp applies to the fit and non-fit paths alike.
        zoom = Math.max(this.minZoom, Math.min(this.maxZoom, zoom));
        // Before layout nothing moves: the controller's pending point and zoom are stored for
        // onLayout to apply, and the fit inputs are kept so the fit can be redone.
        if (!this.layoutReady) {
            this.zoomController.pendingPoint = center;
            this.zoomController.pendingZoom = zoom;
            this.pendingFitBounds = fit ? bounds : null;
            this.pendingFitCenter = center;
            this.pendingFitWholeLevels = wholeLevels;
        } else if (animated) {
            this.zoomController.zoomTo(zoom, center, true);
        } else {
            applyZoom(zoom, center, null);
        }
    }

    public TileProvider getTileProvider() {
        return this.tileProvider;
    }

    public MapOverlay getMapOverlay() {
        return this.mapOverlay;
    }

    public void setTileSource(TileSource[] sources) {
        this.tileSources = sources;
        // The provider gets the same array instance that this view keeps.
        this.tileProvider.setTileSources(sources);
        invalidate();
    }

    public void setScrollableAreaLimit(GeoBounds bounds) {
        // Takes effect on the next scrollTo; the current position is not re-clamped here.
        this.scrollableAreaLimit = bounds;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child fills the whole view.
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
        if (!this.layoutReady) {
            // Redoes the fit only if the pending point is still the one zoomToBounds stored;
            // comparing identity tells a later request apart. layoutReady is still false here, so
            // the call only refreshes the pending zoom now that the view has a size.
            if (this.pendingFitBounds != null && this.zoomController.pendingPoint == this.pendingFitCenter) {
                zoomToBounds(this.pendingFitBounds, false, true, this.pendingFitWholeLevels);
            }
            this.pendingFitBounds = null;
            // Set before the pending zoom is applied, so from here on zoomToBounds moves the map
            // directly.
            this.layoutReady = true;
            // A zoom requested before layout is applied now.
            ZoomController controller = this.zoomController;
            // A pending zoom of -1 or a missing point means nothing was requested.
            if (controller.pendingZoom >= 0.0f && controller.pendingPoint != null) {
                controller.zoomTo(controller.pendingZoom, controller.pendingPoint, false);
            }
            // Cleared so that the request is not replayed.
            controller.pendingZoom = -1.0f;
            controller.pendingPoint = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.interactive) {
            return false;
        }
        // The pan detector is skipped while a pinch runs, so a two-finger gesture does not also
        // scroll.
        this.scaleDetector.onTouchEvent(event);
        if (!this.scaleDetector.isInProgress()) {
            this.panDetector.onTouchEvent(event);
        }
        // Always true, so this view claims the whole gesture stream.
        return true;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the fling is over, which clears the flag.
        if (this.flinging && this.scroller.computeScrollOffset()) {
            scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            postInvalidateOnAnimation();
        } else {
            this.flinging = false;
        }
    }

    /** Draws the tiles of the whole zoom level below the current zoom, scaled to it. */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The preview scale applies to everything drawn until restore.
        canvas.concat(this.scaleMatrix);
        int level = (int) Math.floor(this.zoomLevel);
        // Example: zoom 3.5 gives level 3 and a tile size of 256 times the square root of 2, about
        // 362 pixels, with 8 tiles per side.
        float tileSize = 256.0f * (float) Math.pow(2.0d, this.zoomLevel - level);
        long half = GeoProjection.mapSize(this.zoomLevel) >> 1;
        // The view's top-left corner in world pixels, measured from the world's top-left corner.
        float left = this.scrollPosition.x + half - getWidth() / 2.0f;
        float top = this.scrollPosition.y + half - getHeight() / 2.0f;
        int count = 1 << level;
        // The tile range that covers the view, clamped to 0 through count - 1 so that no tile
        // outside the world is requested; for example, a left edge of -100 gives first column 0.
        int firstX = Math.max(0, (int) Math.floor(left / tileSize));
        int firstY = Math.max(0, (int) Math.floor(top / tileSize));
        int lastX = Math.min(count - 1, (int) Math.floor((left + getWidth()) / tileSize));
        int lastY = Math.min(count - 1, (int) Math.floor((top + getHeight()) / tileSize));
        for (TileSource source : this.tileSources) {
            for (int x = firstX; x <= lastX; x++) {
                for (int y = firstY; y <= lastY; y++) {
                    Bitmap tile = source.getTile(level, x, y);
                    // Missing tiles are skipped, which leaves their squares blank in this frame.
                    if (tile != null) {
                        float tileLeft = x * tileSize - left;
                        float tileTop = y * tileSize - top;
                        // The null source rect stretches the whole bitmap into the tile square.
                        canvas.drawBitmap(tile, null, new RectF(tileLeft, tileTop, tileLeft + tileSize, tileTop + tileSize), null);
                    }
                }
            }
        }
        canvas.restore();
    }
}
