/*
 * Draws a filled and optionally stroked vector shape, which is an ellipse, a parsed SVG path or a
 * rounded rectangle, inside a TransformLayout. applyProperties reads the shape type and path from
 * data into shapePath and sets the complexPath flag from statesInfo. buildPath turns shapePath
 * into the path to draw, scaled either to shapeBounds or to the current size. clipAndDrawContent
 * and renderShadowBitmap both draw that path. isSimple (not complex and with empty shadow bounds)
 * chooses between scale and clip-rect animation, and lets readTransformWidth and
 * readTransformHeight use statesInfo sizes.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;

import java.util.Map;

import app.animation.AnimatedProperty;
import binding.BindResult;
import com.dratazo.sdk.core.ui.manager.UiEventListener;
import app.concurrent2.DelayedRender;
import app.parcel2.SvgPathParser;
import app.notify.ThreadHelper;

public final class ShapeView extends TransformLayout {
    /**
     * Set from statesInfo in applyProperties; null counts as not complex.
     */
    public Boolean complexPath;
    /**
     * Stroke width; zero means the outline is not drawn.
     */
    public float borderWeight;
    public int borderColor;

    /**
     * An empty map is stored as null, which sends buildPath to its scale-to-view branch.
     */
    public Map shapeBounds;
    /**
     * Reused output buffer that buildPath rebuilds on each draw; shapePath holds the source shape
     * in its own coordinates.
     */
    public Path path;
    public Path shapePath;

    public ShapeView(Context context) {
        super(context);
    }

    /**
     * The background is not painted as a rectangle; clipAndDrawContent fills the shape path with
     * it instead.
     */
    @Override
    public final void drawBackground(Canvas canvas) {
    }

    @Override
    public final void clipAndDrawContent(Canvas canvas) {
        this.path = buildPath(this.path, this.borderWeight);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // No background or a solid one gives a solid fill. Gradients get a shader sized to the
        // current size plus the shadow bounds. Any other kind leaves the paint at its defaults.
        if (this.background == null || this.background.isEmpty() || this.background.containsKey("solid")) {
            paint.setColor(BaseMapView.solidColor(this.background));
            paint.setStrokeWidth(this.borderWeight);
            paint.setStyle(Paint.Style.FILL);
        } else if (this.background.containsKey("linear") || this.background.containsKey("radial")) {
            Shader gradientShader = this.createGradientShader(this.background, getCurrentWidth() + this.shadowBounds.width(), getCurrentHeight() + this.shadowBounds.height());
            if (gradientShader != null) {
                paint.setShader(gradientShader);
            }
        }

        canvas.drawPath(this.path, paint);

        // The stroke is centered on the path, which is why buildPath insets the shape by half the
        // stroke in its view-sized cases.
        if (this.borderWeight != 0) {
            Path path = this.path;
            Paint strokePaint = new Paint();
            strokePaint.setColor(this.borderColor);
            strokePaint.setAntiAlias(true);
            strokePaint.setStrokeWidth(this.borderWeight);
            strokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, strokePaint);
        }

        // Children are drawn after the shape, so they appear on top.
        super.clipAndDrawContent(canvas);
    }

    /**
     * Left empty, because the rounded corners come from the path itself rather than from a clip.
     */
    @Override
    public final void applyRadiusClip(Canvas canvas) {
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (!getUserInteraction()) {
            return false;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final Bitmap renderShadowBitmap(Map map, int extraWidth, int extraHeight) {
        int x = ((Number) map.get("x")).intValue();
        int y = ((Number) map.get("y")).intValue();
        int blur = ((Number) map.get("blur")).intValue();
        // The bitmap covers the shadow bounds plus the extra size requested.
        Bitmap bitmap = Bitmap.createBitmap(this.shadowBounds.width() + extraWidth, this.shadowBounds.height() + extraHeight, Bitmap.Config.ARGB_8888);
        shadowCanvas.setBitmap(bitmap);
        int shadowColor = BaseMapView.shadowColor(map, false);
        shadowPaint.setColor(shadowColor);
        // BlurMaskFilter needs a radius above zero, so a zero blur skips the filter; the blur is
        // truncated to an integer.
        if (blur > 0) {
            shadowPaint.setMaskFilter(new BlurMaskFilter(blur * 1.0F, BlurMaskFilter.Blur.NORMAL));
        }
        // The shadow offset is shifted by the shadow bounds' origin: x of 4 with a left of -10
        // gives 14.
        float offsetX = x - this.shadowBounds.left;
        float offsetY = y - this.shadowBounds.top;
        // buildPath resets and reuses the shared path, so this offset is replaced on the next
        // rebuild in clipAndDrawContent.
        Path shapePath = buildPath(path, this.borderWeight);
        shapePath.offset(offsetX, offsetY);
        shadowCanvas.drawPath(shapePath, shadowPaint);
        return bitmap;
    }

    @Override
    public final Boolean shouldRenderShadows() {
        return false;
    }

    @Override
    public void setTransform(Map map) {
        super.setTransform(map);
        if (this.enableLayerIfNeeded()) {
            this.setDefaultLayerType(LAYER_TYPE_HARDWARE);
        }
    }

    @Override
    public void setClipWidth(float f) {
        // The clip grows by the shadow bounds, matching the size of the shadow bitmap.
        super.setClipWidth(f + this.shadowBounds.width());
    }

    @Override
    public void setClipHeight(float f) {
        super.setClipHeight(f + this.shadowBounds.height());
    }

    @Override
    public final AnimatedProperty animateScale(Map map) {
        if (this.isSimple()) {
            // Not laid out yet: retry once the view has a size
            if (!this.isLaidOut() && this.getWidth() + this.getHeight() == 0) {
                // Returns null now; DelayedRender retries after 16 on the UI thread.
                ThreadHelper.runOnUiThread(new DelayedRender(16, this, map, false));
                return null;
            }
            return this.buildScaleAnimation(map);
        } else {
            // A complex path or shadows animate by clip rectangle instead of by scale.
            return this.buildClipRectAnimation(map);
        }
    }

    @Override
    public final BindResult applyProperties(UiEventListener uiEventListener, String str, Map map) {
        super.applyProperties(uiEventListener, str, map);

        // "stype" must be present. An ellipse is a circle of radius 50 centered at 50,50, filling
        // a 100 by 100 box that buildPath later scales.
        String shapeType = (String) data.get("stype");

        if (shapeType.equals("ellipse")) {
            shapePath = new Path();
            shapePath.addCircle(
                    50F,
                    50F,
                    50,
                    Path.Direction.CCW);
            shapePath.close();

        } else if (shapeType.equals("path")) {
            try {
                // A path that fails to parse leaves shapePath null, so buildPath falls back to a
                // rounded rectangle.
                shapePath = SvgPathParser.parsePath((String) data.get("path"));

            } catch (Exception ignored) {
                shapePath = null;
            }

        } else {
            shapePath = null;
        }

        if (shapePath != null) {
            RectF bounds = new RectF();
            shapePath.computeBounds(bounds, true);
        }

        Map statesInfo = (Map) data.get("statesInfo");
        if (statesInfo != null) {
            // complexPath changes only when statesInfo carries the key; otherwise the previous
            // value stays.
            Boolean statesComplexPath = (Boolean) statesInfo.get("complexPath");
            if (statesComplexPath != null) {
                complexPath = statesComplexPath;
            }
        }

        return null;
    }

    public void setBorderWeight(float borderWeight) {
        this.borderWeight = borderWeight;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorder(Map data) {
        // The weight comes from the "solid" map and the color from the whole border map; with no
        // "solid" entry both reset to 0, so no stroke is drawn.
        Map solid = (Map) data.get("solid");
        if (solid != null) {
            this.borderWeight = ((Number) solid.get("weight")).floatValue();
            this.borderColor = solidColor(data);
        } else {
            this.borderWeight = 0;
            this.borderColor = 0;
        }
    }

    public void setShapeBounds(Map shapeBounds) {
        if (shapeBounds != null && shapeBounds.size() == 0) {
            shapeBounds = null;
        }
        this.shapeBounds = shapeBounds;
    }

    public void setShapeBoundsLeft(float value) {
        // These setters need a non-null shapeBounds, and so an earlier non-empty map.
        shapeBounds.put("left", value);
    }

    public void setShapeBoundsTop(float value) {
        shapeBounds.put("top", value);
    }

    public void setShapeBoundsWidth(float value) {
        shapeBounds.put("width", value);
    }

    public void setShapeBoundsHeight(float value) {
        shapeBounds.put("height", value);
    }

    public final Boolean isSimple() {
        // A null complexPath counts as not complex.
        return !Boolean.TRUE.equals(complexPath) && this.shadowBounds.isEmpty();
    }

    // Uses the explicit shape bounds, else scales the shape to the view, else a rounded rectangle
    public final Path buildPath(Path dstPath, float stroke) {
        if (shapePath != null && shapeBounds != null && shapeBounds.get("left") instanceof Number && shapeBounds.get("top") instanceof Number && shapeBounds.get("width") instanceof Number && shapeBounds.get("height") instanceof Number) {
            Boolean hasShape = data.containsKey("shape");
            if (dstPath == null) {
                dstPath = new Path();
            } else {
                dstPath.reset();
            }
            dstPath.set(shapePath);
            RectF fixedBounds = new RectF();
            dstPath.computeBounds(fixedBounds, true);
            if (!hasShape) {
                dstPath.offset(-fixedBounds.left, -fixedBounds.top);
            }
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(((Number)this.shapeBounds.get("width")).floatValue() / this.getScaleX() / fixedBounds.width(), ((Number)shapeBounds.get("height")).floatValue() / this.getScaleY() / fixedBounds.height());
            dstPath.transform(scaleMatrix);
            if (hasShape) {
                dstPath.offset(((Number) this.shapeBounds.get("left")).floatValue(), ((Number) this.shapeBounds.get("top")).floatValue());
            }
            return dstPath;
        } else if (shapePath != null) {
            RectF srcBounds = new RectF();
            float width = getCurrentWidth();
            float height = getCurrentHeight();
            if (dstPath == null) {
                dstPath = new Path();
            } else {
                dstPath.reset();
            }
            dstPath.set(shapePath);
            dstPath.computeBounds(srcBounds, true);
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale((width - stroke) / srcBounds.width(), (height - stroke) / srcBounds.height());
            scaleMatrix.postTranslate(stroke / 2, stroke / 2);
            dstPath.transform(scaleMatrix);
            return dstPath;
        } else {
            // With no shape, a rectangle inset by half the stroke, using the four radius entries
            // in order.
            RectF rect = new RectF(stroke/2, stroke/2, this.getCurrentWidth()-stroke/2, this.getCurrentHeight() - stroke/2);
            return roundRectPath(dstPath, rect, ((Number) radius.get(0)).floatValue(), ((Number) radius.get(1)).floatValue(), ((Number) radius.get(2)).floatValue(), ((Number) radius.get(3)).floatValue());
        }
    }

    @Override
    public float getTransformRatioX() {
        // The ratio of the unlimited width read to the transform width.
        return readTransformWidth(false) / (float) getTransformWidth();
    }

    @Override
    public float getTransformRatioY() {
        return readTransformHeight(false) / (float) getTransformHeight();
    }

    @Override
    public final int readTransformWidth(Boolean forceLimit) {
        if (forceLimit && this.isSimple()) {
            Map statesInfo = (Map)data.get("statesInfo");
            if (statesInfo != null) {
                // For a simple shape with statesInfo, the size is clamped to the range 1 to 2048:
                // 0 gives 1 and 5000 gives 2048.
                return Math.min(Math.max(((Number) statesInfo.get("width")).intValue(), 1), 2048);
            }
        }
        return super.readTransformWidth(forceLimit);
    }

    @Override
    public final int readTransformHeight(Boolean forceLimit) {
        if (forceLimit && this.isSimple()) {
            Map statesInfo = (Map)data.get("statesInfo");
            if (statesInfo != null) {
                return Math.min(Math.max(((Number)statesInfo.get("height")).intValue(), 1), 2048);
            }
        }
        return super.readTransformHeight(forceLimit);
    }
}
