/*
 * Shows an image through a crop window by sizing, offsetting and scaling a child ImageView from
 * the crop map and statesInfo. The shadow, border and optional clipping are all drawn from the
 * outline that buildCropPath returns. ensureImageView creates the child lazily and then calls
 * setCrop, which places it and rebuilds the outline through setCroppingPath. onStart, onReset and
 * setSource go through updateCrop, which posts work to the UI thread while no child exists. The
 * view counts as uncropped when it is not multi-crop and clipRect is null or empty. That flag
 * decides whether transform sizes and ratios come from statesInfo or from the base class.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Map;

import app.animation.AnimatedProperty;
import app.notify.ThreadHelper;
import app.parcel2.SvgPathParser;
import app.result.ResultChain;
import app.runtime.ActionRunnable;
import app.element.Element;
import app.concurrent2.DelayedRender;
import com.dratazo.sdk.core.ui.manager.UiEventListener;

public final class CropImageView extends BaseView
{
    public int borderColor;
    /**
     * Crop description last passed to setCrop. It is kept even while imageView is null, so
     * ensureImageView can apply it later. Its width, height, left, top and type entries are read.
     */
    public Map crop;
    /**
     * Bounds of croppingPath, recomputed whenever a path is set. buildCropPath divides by its
     * width and height to stretch the path over the view.
     */
    public RectF cropBounds;
    public Path croppingPath;
    /**
     * Border stroke width. 0 disables the border in dispatchDraw, and buildCropPath insets the
     * rounded outline by half of it.
     */
    public float borderWeight;
    public boolean layoutPending;
    public ImageView imageView;
    public Map source;
    /**
     * Set by attachToManager only when the world view is a ChildrenLayoutView.
     */
    public ChildrenLayoutView worldView;
    /** Set by onStart, so that later changes are applied at once. */
    public boolean started = false;
    /** Queue of this view's background image renders. */
    public final app.element.RenderQueue renderQueue = new app.element.RenderQueue();

    /**
     * Creates the child only once; it fills this view and is positioned later by setCrop. The
     * scale type defaults to FIT_XY. A binding for the resource property sets it as follows:
     * contentMode 1 gives FIT_CENTER, contentMode 2 gives CENTER_CROP, and a binding with no
     * params map gives CENTER_CROP. The loop does not stop at a match, so the last matching
     * binding wins.
     */
    public static void ensureImageView(CropImageView view)
    {
        if (view.imageView == null)
        {
            view.imageView = new ImageView(view.getContext());
            view.imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
            if (view.properties.containsKey("binded"))
            {
                for (Object binding : (ArrayList)view.properties.get("binded"))
                {
                    if (binding instanceof Map)
                    {
                        Map bindingMap = (Map)binding;
                        if (bindingMap.get("property").equals("resource"))
                        {
                            if (bindingMap.get("params") instanceof Map)
                            {
                                Number contentMode = (Number)((Map)bindingMap.get("params")).get("contentMode");
                                if (contentMode.intValue() == 1)
                                {
                                    scaleType = ImageView.ScaleType.FIT_CENTER;
                                } else
                                if (contentMode.intValue() == 2)
                                {
                                    scaleType = ImageView.ScaleType.CENTER_CROP;
                                }
                            } else
                            {
                                scaleType = ImageView.ScaleType.CENTER_CROP;
                            }
                        }
                    }
                }
            }
            view.imageView.setScaleType(scaleType);
            // Pivot at the top-left corner, so the scale set by setCrop grows the image from its
            // x/y offset rather than around its centre.
            view.imageView.setPivotX(0.0F);
            view.imageView.setPivotY(0.0F);
            view.addView(view.imageView);
            // Applies the stored crop now that a child exists, because setCrop skips all layout
            // work while imageView is null.
            view.setCrop(view.crop);
        }
    }

    @Override
    public final Bitmap renderShadowBitmap(Map map, int i, int j)
    {
        int x = ((Number)map.get("x")).intValue();
        int y = ((Number)map.get("y")).intValue();
        int k = ((Number)map.get("blur")).intValue();
        Rect rect = clipRect;
        // The bitmap is clipRect's size enlarged by the padding i and j. The canvas and paint are
        // shared fields reused by every call.
        Bitmap bitmap = Bitmap.createBitmap(rect.width() + i, rect.height() + j, android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = shadowCanvas;
        canvas.setBitmap(bitmap);
        int l = app.ui.BaseMapView.shadowColor(map, false);
        Paint paint = shadowPaint;
        paint.setColor(l);
        float f;
        // The blur radius is the map's blur value in pixels. A blur of 0 or less adds no new mask
        // filter.
        if (k > 0)
        {
            f = (float)k * 1.0F;
            paint.setMaskFilter(new BlurMaskFilter(f, android.graphics.BlurMaskFilter.Blur.NORMAL));
        }
        // Shifts the outline by the shadow offset relative to clipRect's origin. For example, x 4
        // with rect.left 10 moves it by -6.
        f = x - rect.left;
        float f1 = y - rect.top;
        Path path = buildCropPath(0F);
        path.offset(f, f1);
        canvas.drawPath(path, paint);
        return bitmap;
    }

    /**
     * When uncropped and boolean1 is true, a positive statesInfo height wins. A missing statesInfo
     * yields 0, so the base class answers instead.
     */
    @Override
    public final int readTransformHeight(Boolean boolean1)
    {
        if (isUncropped().booleanValue() && boolean1.booleanValue())
        {
            int stateHeight = getStateHeight();
            if (stateHeight > 0)
                return stateHeight;
        }
        return super.readTransformHeight(boolean1);
    }

    @Override
    public final int readTransformWidth(Boolean boolean1)
    {
        if (isUncropped().booleanValue() && boolean1.booleanValue())
        {
            int stateWidth = getStateWidth();
            if (stateWidth > 0)
                return stateWidth;
        }
        return super.readTransformWidth(boolean1);
    }

    /**
     * When uncropped, the ratio is the base-class width for false over getTransformWidth, because
     * the override passes false straight to super. For example, 200 over 100 gives 2.0.
     */
    @Override
    public float getTransformRatioX()
    {
        return !isUncropped().booleanValue() ? super.getTransformRatioX() : (float)readTransformWidth(Boolean.valueOf(false)) / (float)getTransformWidth();
    }

    @Override
    public float getTransformRatioY()
    {
        return !isUncropped().booleanValue() ? super.getTransformRatioY() : (float)readTransformHeight(Boolean.valueOf(false)) / (float)getTransformHeight();
    }

    /**
     * Uncropped views animate their clip rectangle instead. Cropped views take the base animation
     * and, for a single crop inside a non-empty clipRect, add a follow-up for the image child.
     */
    @Override
    public final AnimatedProperty animateTransform(Map map)
    {
        if (isUncropped().booleanValue())
        {
            if (!isLaidOut())
            {
                int width = getWidth();
                // Not measured yet: retry once the view has a size
                if (getHeight() + width == 0)
                {
                    // Returns null now and repeats the call on the UI thread through
                    // TransformTask.
                    app.notify.ThreadHelper.runOnUiThread(new TransformTask(this, map, 0));
                    return null;
                }
            }
            return buildClipRectAnimation(map);
        }
        AnimatedProperty animation = super.animateTransform(map);
        if (!isMultiCrop() && clipRect != null && !clipRect.isEmpty() && animation != null && imageView != null)
        {
            float f2 = imageView.getX();
            float f5 = imageView.getY();
            float f8 = imageView.getScaleX();
            // The target scale is the requested size over the child's current size. For example,
            // width 300 over 150 gives 2.0, and a missing width or height gives 1.0. The current
            // position and scale are passed along with these targets.
            float f3 = map.get("width") != null ? ((Number)map.get("width")).floatValue() / (float)imageView.getWidth() : 1.0F;
            float f6 = imageView.getScaleY();
            float f9 = map.get("height") != null ? ((Number)map.get("height")).floatValue() / (float)imageView.getHeight() : 1.0F;
            animation.endCallbacks.add(new ViewTask2(this, 3));
            animation.conditions.add(new TweenAnimation(this, f2, f5, f3, f8, f9, f6, 1));
        }
        return animation;
    }

    /**
     * Outline used for shadow, clipping and border. f is the stroke width and is halved so a
     * stroke centred on the edge stays inside. For example, weight 4 insets the rectangle to
     * (2,2)–(w-2,h-2). A cropping path ignores f and is scaled from cropBounds to clipRect's size
     * plus the current size. For example, bounds width 100 against a total width 300 scales x by
     * 3. The rounded fallback reads four corner radii from radius indices 0 to 3.
     */
    public final Path buildCropPath(float f)
    {
        f /= 2.0F;
        Path path = new Path();
        Rect rect = clipRect;
        if (croppingPath != null)
        {
            Matrix matrix = new Matrix();
            float f1 = (float)(rect.width() + getCurrentWidth()) / cropBounds.width();
            int currentHeight = getCurrentHeight();
            matrix.setScale(f1, (float)(rect.height() + currentHeight) / cropBounds.height());
            croppingPath.transform(matrix, path);
            return path;
        } else
        {
            float f2 = (float)(rect.width() + getCurrentWidth()) - f;
            float f4 = (float)(rect.height() + getCurrentHeight()) - f;
            return app.ui.BaseMapView.roundRectPath(path, new RectF(f, f, f2, f4), ((Number)radius.get(0)).floatValue(), ((Number)radius.get(1)).floatValue(), ((Number)radius.get(2)).floatValue(), ((Number)radius.get(3)).floatValue());
        }
    }

    @Override
    public final void applyRadiusClip(Canvas canvas)
    {
        // The custom outline clips only when a cropping path exists or clipToRadius is set.
        // Otherwise clipping is left to the base class.
        if (croppingPath == null && !clipToRadius)
        {
            super.applyRadiusClip(canvas);
            return;
        } else
        {
            canvas.clipPath(buildCropPath(0.0F));
            return;
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the border lies over the image. A new Paint is built on
        // every draw.
        if (borderWeight != 0.0F)
        {
            Path path = buildCropPath(borderWeight);
            Paint paint = new Paint();
            paint.setColor(borderColor);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(borderWeight);
            paint.setStyle(android.graphics.Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionevent)
    {
        // When user interaction is off, children never see the event and false is returned.
        return getUserInteraction() && super.dispatchTouchEvent(motionevent);
    }

    public Map getSource()
    {
        return source;
    }

    /**
     * With boolean1 true and statesInfo present, returns statesInfo's width. Otherwise it reads
     * crop's width, so crop must then be non-null.
     */
    public final int getCropWidth(Boolean boolean1)
    {
        if (boolean1.booleanValue())
        {
            Map statesInfo = (Map)properties.get("statesInfo");
            if (statesInfo != null)
            {
                return ((Number)statesInfo.get("width")).intValue();
            }
        }
        return ((Number)crop.get("width")).intValue();
    }

    public final int getCropHeight(Boolean boolean1)
    {
        if (boolean1.booleanValue())
        {
            Map statesInfo = (Map)properties.get("statesInfo");
            if (statesInfo != null)
            {
                return ((Number)statesInfo.get("height")).intValue();
            }
        }
        return ((Number)crop.get("height")).intValue();
    }

    /**
     * Crop width over the statesInfo width. For example, 200 over 400 gives 0.5. Without
     * statesInfo both reads come from crop, giving 1.0.
     */
    private float getCropTransformRatioX()
    {
        return (float)getCropWidth(Boolean.valueOf(false)) / (float)getCropWidth(Boolean.valueOf(true));
    }

    private float getCropTransformRatioY()
    {
        return (float)getCropHeight(Boolean.valueOf(false)) / (float)getCropHeight(Boolean.valueOf(true));
    }

    /**
     * Returns 0 when statesInfo is missing. The readTransform methods then fall back to the base
     * size.
     */
    private int getStateHeight()
    {
        Map statesInfo = (Map)properties.get("statesInfo");
        if (statesInfo != null)
        {
            return ((Number)statesInfo.get("height")).intValue();
        } else
        {
            return 0;
        }
    }

    private int getStateWidth()
    {
        Map statesInfo = (Map)properties.get("statesInfo");
        if (statesInfo != null)
        {
            return ((Number)statesInfo.get("width")).intValue();
        } else
        {
            return 0;
        }
    }

    @Override
    public final void onReset()
    {
        // Acts only after onStart. Passing false means updateCrop only makes sure a child exists
        // and does not force a refresh.
        if (started)
        {
            updateCrop(Boolean.valueOf(false));
        }
    }

    public final boolean isMultiCrop()
    {
        // True only when statesInfo exists and its multiCrop entry is true.
        return properties.get("statesInfo") != null && (Boolean)((Map)properties.get("statesInfo")).get("multiCrop");
    }

    @Override
    public final void onRelease()
    {
        if (imageView != null)
        {
            app.notify.ThreadHelper.runOnUiThread(new ActionRunnable(imageView, 11));
        }
        super.onRelease();
    }

    @Override
    public final void onStart()
    {
        started = true;
        updateCrop(Boolean.valueOf(dirty));
    }

    @Override
    public final void onStop()
    {
        // Cleared so the next onStart does not force a crop refresh.
        dirty = false;
        if (imageView != null)
        {
            app.notify.ThreadHelper.runOnUiThread(new ActionRunnable(imageView, 11));
        }
        if (imageView != null)
        {
            // Both tasks are posted to the UI thread and act on the image child.
            app.notify.ThreadHelper.runOnUiThread(new ViewTask2(this, 1));
        }
    }

    @Override
    public final void onLoaded(Map map)
    {
        super.onLoaded(map);
        // Posted to the UI thread after the base class has handled the loaded map.
        app.notify.ThreadHelper.runOnUiThread(new ViewTask2(this, 0));
    }

    @Override
    public final Boolean allowsTransform()
    {
        // Multi-crop views refuse transforms.
        return Boolean.valueOf(!isMultiCrop());
    }

    /**
     * Without a child, posts a DelayedRender wrapping the refresh task to the UI thread and
     * returns. The task is not run directly in that case. With a child, the refresh runs on the
     * calling thread, and only when boolean1 is true.
     */
    public final void updateCrop(Boolean boolean1)
    {
        ViewTask2 viewtask2 = new ViewTask2(this, 2);
        if (imageView == null)
        {
            app.notify.ThreadHelper.runOnUiThread(new DelayedRender(12, this, viewtask2, false));
            return;
        }
        if (boolean1.booleanValue())
        {
            viewtask2.run();
        }
    }

    public final Boolean isUncropped()
    {
        boolean flag1;
        // For example, a single-crop view with clipRect null is uncropped, and a multi-crop view
        // never is.
        if (isMultiCrop() || clipRect != null && !clipRect.isEmpty())
        {
            flag1 = false;
        } else
        {
            flag1 = true;
        }
        return Boolean.valueOf(flag1);
    }

    /**
     * Weight comes from the solid entry, and the colour is worked out from the whole map. Without
     * a solid entry, both reset to 0 so no border is drawn.
     */
    public void setBorder(Map map)
    {
        Map solid = (Map)map.get("solid");
        if (solid != null)
        {
            borderWeight = ((Number)solid.get("weight")).floatValue();
            borderColor = app.ui.BaseMapView.solidColor(map);
            return;
        } else
        {
            borderWeight = 0.0F;
            borderColor = 0;
            return;
        }
    }

    public void setBorderColor(int i)
    {
        borderColor = i;
    }

    public void setBorderWeight(float f)
    {
        borderWeight = f;
    }

    /**
     * Always stores map, but positions the child only when one exists.
     */
    public void setCrop(Map map)
    {
        crop = map;
        if (imageView != null)
        {
            float f = 1.0F;
            int i;
            int j;
            int left;
            int top;
            float f1;
            // With no crop, the child takes the full transform size at offset 0,0. With a
            // non-empty clipRect it instead takes the statesInfo size, scaled up to the transform
            // size. For example, a transform of 300x200 and states of 150x100 give a 150x100 child
            // at scale 2,2.
            if (map == null || map.size() == 0)
            {
                i = getTransformWidth();
                int transformHeight = getTransformHeight();
                top = 0;
                if (clipRect != null && !clipRect.isEmpty())
                {
                    int stateWidth = getStateWidth();
                    j = getStateHeight();
                    f1 = (float)transformHeight / (float)j;
                    f = (float)i / (float)stateWidth;
                    i = stateWidth;
                } else
                {
                    j = transformHeight;
                    f1 = 1.0F;
                }
                left = 0;
            } else
            {
                Boolean boolean1;
                // Single crop: the child gets the plain crop size at its left/top offset,
                // unscaled.
                if (properties.get("statesInfo") != null && (Boolean)((Map)properties.get("statesInfo")).get("singleCrop"))
                {
                    boolean1 = Boolean.valueOf(false);
                    i = getCropWidth(boolean1);
                    j = getCropHeight(boolean1);
                    left = ((Number)map.get("left")).intValue();
                    top = ((Number)map.get("top")).intValue();
                    f1 = 1.0F;
                } else
                {
                    // Other crops: the child gets the statesInfo size, scaled by crop over states.
                    // For example, crop 200x100 at (10,20) with states 400x200 gives a 400x200
                    // child at scale 0.5, which covers 200x100 at (10,20) thanks to the top-left
                    // pivot.
                    boolean1 = Boolean.valueOf(true);
                    i = getCropWidth(boolean1);
                    j = getCropHeight(boolean1);
                    left = ((Number)map.get("left")).intValue();
                    top = ((Number)map.get("top")).intValue();
                    f = getCropTransformRatioX();
                    f1 = getCropTransformRatioY();
                }
            }
            // A zero width or height keeps the child's previous layout size.
            if (i != 0 && j != 0)
            {
                ViewGroup.LayoutParams layoutparams = imageView.getLayoutParams();
                layoutparams.width = i;
                layoutparams.height = j;
                imageView.setLayoutParams(layoutparams);
            }
            imageView.setX(left);
            imageView.setY(top);
            imageView.setScaleX(f);
            imageView.setScaleY(f1);
            // Rebuilds the outline from the same map's type entry.
            setCroppingPath(crop);
        }
    }

    /**
     * A null or empty map clears the path, so buildCropPath falls back to the rounded rectangle.
     * Unknown types clear it as well.
     */
    public void setCroppingPath(Map map)
    {
        if (map != null && map.size() != 0)
        {
            String type = (String)map.get("type");
            if (type.equals("path"))
            {
                croppingPath = SvgPathParser.parsePath((String)map.get("content"));
            } else
            if (type.equals("ellipse"))
            {
                croppingPath = new Path();
                // Circle of radius 50 centred at (50,50), with bounds 0..100. buildCropPath
                // stretches it to the view's size, turning it into an ellipse.
                croppingPath.addCircle(50F, 50F, 50F, android.graphics.Path.Direction.CCW);
                croppingPath.close();
            } else
            {
                croppingPath = null;
            }
            // cropBounds is read only while croppingPath is non-null, so it is refreshed only
            // then.
            if (croppingPath != null)
            {
                cropBounds = new RectF();
                croppingPath.computeBounds(cropBounds, true);
            }
            return;
        }
        croppingPath = null;
    }

    public void setSource(Map map)
    {
        boolean flag;
        // A refresh is forced only when there was no source or the new map differs by equals. An
        // equal map only makes sure a child exists. Before onStart the map is just stored.
        if (source == null || !source.equals(map))
        {
            flag = true;
        } else
        {
            flag = false;
        }
        source = map;
        if (started)
        {
            updateCrop(Boolean.valueOf(flag));
        }
    }

    @Override
    public void setTransform(Map map)
    {
        super.setTransform(map);
        // For a single crop inside a non-empty clipRect, the child is re-laid out through the
        // empty-crop branch of setCrop. That call also replaces the stored crop with null.
        if (imageView != null && !isMultiCrop() && clipRect != null && !clipRect.isEmpty())
        {
            setCrop(null);
        }
    }

    @Override
    public final ResultChain attachToManager(UiEventListener uieventlistener, String s, Map map)
    {
        super.attachToManager(uieventlistener, s, map);
        Element element = getWorldView();
        // Any other kind of world view leaves the field as it was. The method returns null
        // whatever the base call returned.
        if (element != null && (element instanceof ChildrenLayoutView))
        {
            worldView = (ChildrenLayoutView)element;
        }
        return null;
    }

    public CropImageView(Context context)
    {
        super(context);
    }
}
