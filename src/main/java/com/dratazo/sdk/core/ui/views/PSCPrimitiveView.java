/*
 * Draws a vector shape, a rounded rectangle, ellipse or parsed path, with a solid or gradient
 * fill, an optional border and a blurred shadow. initFromSpec builds the unscaled basePath from
 * the "stype" field. buildPath scales that path to the shapeBounds map, or to the view's current
 * size when bounds are incomplete. clipToShape and createShadowBitmap both draw the rebuilt path.
 * A shape is simple when it has no complex path and empty shadowBounds. Simple shapes take their
 * absolute size from statesInfo and a scale transform; the others use a clip-rect transform.
 * Non-empty shadow bounds enlarge the clip size and the shadow bitmap.
 */
package com.dratazo.sdk.core.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;

import com.dratazo.sdk.core.ui.manager.ResourceManager;

import utils.ThreadUtils;

import deferred.ScaleWhenLaidOutRunnable;

import animation.RenderParams;

import results.ResourceResult;

import java.util.Map;

public class PSCPrimitiveView extends PSCUnitView {
    public int borderColor;
    public float borderWeight;
    /**
     * Holds left, top, width and height; null when unset or empty, which makes buildPath fit the
     * view size instead.
     */
    public Map shapeBounds;
    /**
     * basePath is the shape from the spec before scaling; shapePath keeps the last scaled result
     * and is reused as buildPath's buffer.
     */
    public Path shapePath, basePath;
    public Boolean complexPath;

    public PSCPrimitiveView(Context context) {
        super(context);
    }

    @Override
    public RenderParams scaleWhenLaidOut(Map transform) {
        // Non-simple shapes are never scaled here; they get a clip-rect transform.
        if (!isSimple()) {
            return createClipRectTransform(transform);
        }

        boolean helperLaidOut = isLaidOut();
        // When the view is not laid out and has zero size, scaling is retried on the main thread
        // later and null is returned, so nothing applies now.
        if (!helperLaidOut && getWidth() + getHeight() == 0) {
            ScaleWhenLaidOutRunnable scaleWhenLaidOutRunnable = new ScaleWhenLaidOutRunnable(this, transform, 27, false);
            ThreadUtils.runOnMainThread(scaleWhenLaidOutRunnable);
            return null;
        }
        return createScaleTransform(transform);
    }

    @Override
    public Bitmap createShadowBitmap(Map shadow, int clipWidth, int clipHeight) {
        // Missing "x", "y" or "blur" keys throw, since each is cast to Number.
        int shadowLeft = ((Number)shadow.get("x")).intValue();
        int shadowTop = ((Number)shadow.get("y")).intValue();
        int blurRadius = ((Number)shadow.get("blur")).intValue();
        Rect shapeBounds = this.shadowBounds;
        // Example: shadow bounds 20x10 with clip 100x50 give a 120x60 ARGB bitmap.
        Bitmap shadowBitmap = Bitmap.createBitmap(shapeBounds.width() + clipWidth, shapeBounds.height() + clipHeight, Bitmap.Config.ARGB_8888);
        Canvas shadowCanvas = this.shadowCanvas;
        // The view's shared canvas and paint are pointed at the new bitmap rather than allocated
        // per call.
        shadowCanvas.setBitmap(shadowBitmap);
        int shadowColor = shadowColor(shadow, false);
        Paint shadowPaint = this.shadowPaint;
        shadowPaint.setColor(shadowColor);
        if (blurRadius > 0) {
            blurRadius = blurRadius * 1;
            shadowPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        }
        // Converts the shadow offset to bitmap coordinates; offset (4,6) with bounds left -10 and
        // top -10 draws at (14,16).
        float transformedLeft = shadowLeft - shapeBounds.left;
        float transformedTop = shadowTop - shapeBounds.top;
        // The path is inset by the border weight, so the shadow matches the filled shape, then
        // shifted by the offset.
        Path shapePath = this.buildPath(this.shapePath, this.borderWeight);
        shapePath.offset(transformedLeft, transformedTop);
        shadowCanvas.drawPath(shapePath, shadowPaint);
        return shadowBitmap;
    }

    /**
     * Left empty because clipToShape paints the fill along the shape path.
     */
    @Override
    public void drawBackground(Canvas canvas) {
    }

    @Override
    public int heightFromTransform(Boolean absolute) {
        // Only absolute requests on simple shapes use statesInfo, clamped to 1..2048; a height of
        // 0 becomes 1 and 5000 becomes 2048.
        if (absolute && isSimple()) {
            Map statesInfo = (Map)data.get("statesInfo");
            if (statesInfo != null) {
                return Math.min(Math.max(((Number)statesInfo.get("height")).intValue(), 1), 2048);
            }
        }
        return super.heightFromTransform(absolute);
    }

    @Override
    public int widthFromTransform(Boolean absolute) {
        // Same clamping as the height: statesInfo width held to 1..2048 for absolute requests on
        // simple shapes.
        if (absolute && isSimple()) {
            Map statesInfo = (Map)data.get("statesInfo");
            if (statesInfo != null) {
                return Math.min(Math.max(((Number)statesInfo.get("width")).intValue(), 1), 2048);
            }
        }
        return super.widthFromTransform(absolute);
    }

    @Override
    public Boolean useClipShadow() {
        return false;
    }

    @Override
    public void clipRoundRect(Canvas canvas) {
    }

    @Override
    public void clipToShape(Canvas canvas) {
        // Rebuilt on every draw so it follows the current size and bounds, and stored back for
        // later shadow drawing.
        this.shapePath = this.buildPath(this.shapePath, this.borderWeight);
        Path shapePath = this.shapePath;
        Paint shapePaint = new Paint();
        shapePaint.setAntiAlias(true);
        Map background = this.background;
        // A null, empty or "solid" background fills with solidColor. "linear" or "radial" use a
        // shader sized to the view plus the shadow bounds. Any other key leaves the paint at its
        // default color.
        if (background == null || background.isEmpty() || this.background.containsKey("solid")) {
            int borderColor = solidColor(this.background);
            shapePaint.setColor(borderColor);
            shapePaint.setStrokeWidth(this.borderWeight);
            shapePaint.setStyle(Paint.Style.FILL);
        } else if (this.background.containsKey("linear") || this.background.containsKey("radial")) {
            int bgWidth = this.getCurrentWidth() + this.shadowBounds.width();
            int bgHeight = this.getCurrentHeight() + this.shadowBounds.height();
            Shader bgShader = this.createBackgroundShader(this.background, bgWidth, bgHeight);
            if (bgShader != null) {
                shapePaint.setShader(bgShader);
            }
        }
        canvas.drawPath(shapePath, shapePaint);
        // Example for the rounded rect: width 100 and weight 4 inset the path to 2..98, so the 4px
        // stroke spans exactly 0..100.
        if (this.borderWeight != 0) {
            Path borderPath = this.shapePath;
            Paint paint = new Paint();
            paint.setColor(this.borderColor);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(this.borderWeight);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(borderPath, paint);
        }
        // Parent clipping runs only after the fill and border are drawn.
        super.clipToShape(canvas);
    }

    @Override
    public float getTransformRatioX() {
        // Example: a transform-derived width of 200 over a transform width of 100 gives 2.0; a
        // zero divisor yields Infinity or NaN, not an exception.
        return (float)this.widthFromTransform(false) / this.getTransformWidth();
    }

    @Override
    public float getTransformRatioY() {
        return (float)this.heightFromTransform(false) / this.getTransformHeight();
	}

	public Boolean isSimple() {
	    // A complexPath that was never set counts as false.
	    return !Boolean.TRUE.equals(this.complexPath) && this.shadowBounds.isEmpty();
	}

    /**
     * Writes the fitted path into path, resetting it, or allocates a new Path when path is null.
     * shapeDiff shrinks the target by that amount overall.
     */
    public Path buildPath(Path path, float shapeDiff) {
	    Map shapeBounds = this.shapeBounds;
	    // A missing base path, a null map, or any bound that is absent or not a Number falls back
	    // to fitting the view's current size.
	    if (this.basePath == null || shapeBounds == null || !(shapeBounds.get("left") instanceof Number) || !(shapeBounds.get("top") instanceof Number) || !(shapeBounds.get("width") instanceof Number) || !(shapeBounds.get("height") instanceof Number)) {
	        if (this.basePath != null) {
                float width = this.getCurrentWidth();
                float height = this.getCurrentHeight();
                RectF boundsF = new RectF();
                if (path == null) {
                    path = new Path();
                } else {
                    path.reset();
                }
                path.set(this.basePath);
                path.computeBounds(boundsF, true);
                Matrix transform = new Matrix();
                // Example: base bounds 100x100, view 200x100 and shapeDiff 4 give scales 1.96 and
                // 0.96, then a shift of 2 on each axis.
                transform.setScale((width - shapeDiff) / boundsF.width(), (height - shapeDiff) / boundsF.height());
                transform.postTranslate(shapeDiff / 2, shapeDiff / 2);
                path.transform(transform);
            } else {
                // Without a base path, a rounded rect inset by shapeDiff/2 per side uses the first
                // four radius entries, which must be Numbers.
                RectF rect = new RectF(shapeDiff / 2, shapeDiff / 2, this.getCurrentWidth() - shapeDiff / 2, this.getCurrentHeight() - shapeDiff / 2);
                path = PSCUnitView.roundRectPath(path, rect, ((Number) this.radius.get(0)).floatValue(), ((Number) this.radius.get(1)).floatValue(), ((Number) this.radius.get(2)).floatValue(), ((Number) this.radius.get(3)).floatValue());
            }
        } else {
            // Without a "shape" key the path is moved to the origin before sizing. With it, the
            // path keeps its scaled position and is then shifted by the bounds' left and top.
            boolean shouldPositionPath = !this.data.containsKey("shape");
            if (path == null) {
                path = new Path();
            } else {
                path.reset();
            }
            path.set(this.basePath);
            RectF boundsF = new RectF();
            path.computeBounds(boundsF, true);

            if (shouldPositionPath) {
                path.offset(-boundsF.left, -boundsF.top);
            }

            Matrix transform = new Matrix();
            // The target is divided by the view's own scale to offset the scale the view applies;
            // width 300 with scaleX 1.5 and path width 100 gives 2.
            float widthRatio = ((Number) shapeBounds.get("width")).floatValue() / this.getScaleX() / boundsF.width();
            float heightRatio = ((Number) shapeBounds.get("height")).floatValue() / this.getScaleY() / boundsF.height();
            transform.setScale(widthRatio, heightRatio);
            path.transform(transform);

            if (!shouldPositionPath) {
                float shapeLeft = ((Number) shapeBounds.get("left")).floatValue();
                float shapeTop = ((Number) shapeBounds.get("top")).floatValue();
                path.offset(shapeLeft, shapeTop);
            }
        }
        return path;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        boolean helperInteraction = getUserInteraction();
        if (helperInteraction) {
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    @Override
    public void setTransform(Map transform) {
        super.setTransform(transform);
        // 2 equals View.LAYER_TYPE_HARDWARE.
        if (enableHardwareLayer()) {
            setDefaultLayerType(2);
        }
    }

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	public void setBorderWeight(float borderWeight) {
		this.borderWeight = borderWeight;
	}

    public void setBorder(Map border) {
        // Only a "solid" entry sets a border; any other map zeroes weight and color, so
        // clipToShape strokes nothing.
        Map solidBorder = (Map)border.get("solid");
        if (solidBorder != null) {
            this.borderWeight = ((Number)solidBorder.get("weight")).floatValue();
            int solidColor = solidColor(border);
            this.borderColor = solidColor;
        } else {
            this.borderWeight = 0;
            this.borderColor = 0;
        }
    }

    @Override
    public void setClipHeight(float clipHeight) {
        // Example: clip height 50 plus shadow bounds height 10 passes 60 to the parent.
        super.setClipHeight(clipHeight + this.shadowBounds.height());
    }

    @Override
    public void setClipWidth(float clipWidth) {
        super.setClipWidth(clipWidth + this.shadowBounds.width());
    }

	public void setShapeBounds(Map shapeBounds) {
	    // An empty map is stored as null, so buildPath takes its fallback.
	    if (shapeBounds != null && shapeBounds.size() == 0) {
	        shapeBounds = null;
        }
		this.shapeBounds = shapeBounds;
	}

	public void setShapeBoundsHeight(float height) {
	    // These setters write into the existing map and throw when it is null.
	    this.shapeBounds.put("height", height);
	}

	public void setShapeBoundsLeft(float left) {
        this.shapeBounds.put("left", left);
    }

    public void setShapeBoundsTop(float top) {
        this.shapeBounds.put("top", top);
    }

    public void setShapeBoundsWidth(float width) {
	    this.shapeBounds.put("width", width);
    }

    @Override
    public ResourceResult initFromSpec(ResourceManager manager, String resourceId, Map spec) {
        super.initFromSpec(manager, resourceId, spec);

        // "ellipse" gives a radius-50 circle in a 100x100 box. "path" parses data "path" and
        // becomes null on any exception. Other types leave basePath null, which buildPath turns
        // into a rounded rect.
        String shapeType = (String)data.get("stype");
        if (shapeType.equals("ellipse")) {
            basePath = new Path();
            basePath.addCircle(50, 50, 50, Path.Direction.CCW);
            basePath.close();
        } else if (shapeType.equals("path")) {
            try {
                basePath = N1.m_2.h((String)data.get("path"));
            } catch (Exception e) {
                basePath = null;
            }
        } else {
            basePath = null;
        }
        if (basePath != null) {
            RectF basePathBounds = new RectF();
            basePath.computeBounds(basePathBounds ,true);
        }

        Map statesInfo = (Map)data.get("statesInfo");
        if (statesInfo != null) {
            // Overwritten only when statesInfo carries the flag, so an earlier value otherwise
            // stays.
            Boolean complexPath = (Boolean)statesInfo.get("complexPath");
            if (complexPath != null) {
                this.complexPath = complexPath;
            }
        }

        return null;
    }
}
