/*
 * Hosts one child ImageView inside a graphic world view and sizes, places, clips and outlines it
 * from a crop map, an optional crop shape, corner radii, a border and a drop shadow.
 * createImageView builds the child once, picks its scale type from the resource binding, and then
 * replays any crop stored earlier through setCrop, which sizes and places the child and builds
 * cropPath. buildCropPath is the shared geometry: clipToShape clips to it, dispatchDraw strokes
 * the border along it, and createShadowBitmap fills it into the shadow bitmap. Lifecycle callbacks
 * schedule ImageViewTask work on the main thread, gated by the pending and attached flags, while
 * the transform overrides branch on whether the image is uncropped, single-crop, multi-crop or
 * shadowed.
 */
package com.dratazo.sdk.core.ui.views;

import viewtasks.ImageCropAnimator;
import viewtasks.ImageViewTask;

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

import utils.MainThread;

import java.util.ArrayList;
import java.util.Map;

import animation.RenderParams;
import callbacks.ViewCallback;
import com.dratazo.sdk.core.ui.manager.ResourceManager;
import results.ResourceResult;
import app.packages.WorldView;

public class PSCImageView extends PSCGraphicWorldView {

    public ImageView imageView;
    /**
     * Crop shape in its own coordinates, set by setCroppingPath; when null, buildCropPath falls
     * back to a rounded rectangle built from the radii.
     */
    public Path cropPath;
    /**
     * Bounds of cropPath, used by buildCropPath as the reference size to scale from; recomputed
     * only when cropPath is non-null.
     */
    public RectF cropBounds;
    public Map source;
    public int borderColor;
    public float borderWeight;
    /**
     * Last crop map passed to setCrop; kept even while imageView is null so createImageView can
     * apply it later.
     */
    public Map crop;
    public PSCRootWorldView rootWorldView;
    public boolean imageLoaded;

    public PSCImageView(Context context) {
        super(context);
    }

    /**
     * Does nothing if the child already exists, so repeated calls never stack extra ImageViews.
     */
    public static void createImageView(PSCImageView view) {
        if (view.imageView == null) {
            view.imageView = new ImageView(view.getContext());
            view.imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;

            // Each binding whose property is "resource" overwrites scaleType, so the last matching
            // binding wins: contentMode 1 gives FIT_CENTER, 2 gives CENTER_CROP, any other value
            // keeps FIT_XY, and a resource binding with no params map gives CENTER_CROP.
            if (view.data.containsKey("binded")) {
                for (Object obj : (ArrayList) view.data.get("binded")) {
                    if (obj instanceof Map) {
                        Map binded = (Map) obj;
                        if (binded.get("property").equals("resource")) {
                            if (binded.get("params") instanceof Map) {
                                Map params = (Map) binded.get("params");
                                Number contentMode = (Number)params.get("contentMode");
                                if (contentMode.intValue() == 1) {
                                    scaleType = ImageView.ScaleType.FIT_CENTER;
                                } else if (contentMode.intValue() == 2) {
                                    scaleType = ImageView.ScaleType.CENTER_CROP;
                                }
                            } else {
                                scaleType = ImageView.ScaleType.CENTER_CROP;
                            }
                        }
                    }
                }
            }

            view.imageView.setScaleType(scaleType);


            // A top-left pivot makes setScaleX/setScaleY grow the image from the same corner that
            // setX/setY place, so position and scale in setCrop stay independent.
            view.imageView.setPivotX(0);
            view.imageView.setPivotY(0);
            view.addView(view.imageView);
            // Applies a crop that arrived before the child existed; setCrop returned early then
            // and only stored the map.
            view.setCrop(view.crop);
        }
    }

    public final boolean isMultiCrop() {

        // The cast assumes statesInfo always carries a boolean "multiCrop" once statesInfo is
        // present.
        return this.data.get("statesInfo") != null && (Boolean) ((Map) this.data.get("statesInfo")).get("multiCrop");
    }

    public final Boolean isUncropped() {
        // Uncropped means a single-state image with no shadow area, the case where the transform
        // size is used as is.
        return !this.isMultiCrop() && (shadowBounds == null || shadowBounds.isEmpty());
    }

    public final void refreshLayout(Boolean withUpdate) {
        // When the child does not exist yet, the task is handed to the main thread through
        // ViewCallback and withUpdate is ignored; otherwise the task runs on the calling thread
        // only when withUpdate is true.
        Runnable run = new ImageViewTask(this, 2);

        if (imageView == null) {
            MainThread.run(new ViewCallback(this, run, 23, false));
            return;
        }

        if (withUpdate) {
            run.run();
        }

    }

    @Override
    public final void onFirstLayout() {
        // Layout work waits until onStart has set pending.
        if (!pending) {
            return;
        }

        this.refreshLayout(false);
    }

    @Override
    public final void onStart() {
        this.pending = true;
        // Updates at once only when the view is already attached; otherwise the refresh just makes
        // sure the child gets created.
        this.refreshLayout(this.attached);
    }

    @Override
    public final Bitmap createShadowBitmap(Map shadow, int extraWidth, int extraHeight) {
        int offsetX = ((Number) shadow.get("x")).intValue();
        int offsetY = ((Number) shadow.get("y")).intValue();
        int blur = ((Number) shadow.get("blur")).intValue();

        // The bitmap covers the shadow area plus the caller's extra margin, and the shared
        // shadowCanvas is pointed at it before drawing.
        Bitmap bitmap = Bitmap.createBitmap(this.shadowBounds.width() + extraWidth, this.shadowBounds.height() + extraHeight, Bitmap.Config.ARGB_8888);
        shadowCanvas.setBitmap(bitmap);

        shadowPaint.setColor(PSCUnitView.shadowColor(shadow, false));
        if (blur > 0) {
            // The blur radius is the shadow's blur value in pixels; a blur of 0 adds no mask
            // filter.
            shadowPaint.setMaskFilter(new BlurMaskFilter(1.0F * blur, BlurMaskFilter.Blur.NORMAL));
        }

        Path path = buildCropPath(0);
        // Moves the crop shape by the shadow offset and into the bitmap's own coordinates; for
        // example, x 4 with shadowBounds.left -10 shifts the path right by 14.
        path.offset((float) (offsetX - this.shadowBounds.left), (float) (offsetY - this.shadowBounds.top));

        shadowCanvas.drawPath(path, shadowPaint);

        return bitmap;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {

        // When user interaction is off, the event is reported as not handled and the children
        // never see it.
        if (this.getUserInteraction()) {
            return super.dispatchTouchEvent(event);
        }
        return false;
    }

    @Override
    public final void clipToShape(Canvas canvas) {

        // A custom crop shape or any corner radius replaces the parent's clipping with the crop
        // path.
        if (cropPath != null || hasRadius) {
            canvas.clipPath(this.buildCropPath(0));
            return;
        }

        super.clipToShape(canvas);
    }

    /**
     * The weight only insets the rounded-rectangle branch, by half its value on every side, so a
     * stroke centred on the path stays inside the view; a cropPath is scaled without any inset.
     */
    public final Path buildCropPath(float weight) {
        float offset = weight / 2;

        Path path = new Path();
        if (this.cropPath != null) {
            Matrix matrix = new Matrix();
            // Stretches the shape from its own bounds to the view plus shadow size; for example,
            // width 200 plus shadow width 20 over a 100-wide cropBounds gives a scale of 2.2.
            float absoluteScaleX = (this.getCurrentWidth() + this.shadowBounds.width()) / this.cropBounds.width();
            float absoluteScaleY = (this.getCurrentHeight() + this.shadowBounds.height()) / this.cropBounds.height();
            matrix.setScale(absoluteScaleX, absoluteScaleY);
            this.cropPath.transform(matrix, path);
        } else {
            // Radii are read in list order 0 to 3 and passed straight to roundRectPath.
            return PSCUnitView.roundRectPath(path, new RectF(offset, offset, this.getCurrentWidth() + this.shadowBounds.width() - offset, this.getCurrentHeight() + this.shadowBounds.height() - offset),
                    ((Number) this.radius.get(0)).floatValue(),
                    ((Number) this.radius.get(1)).floatValue(),
                    ((Number) this.radius.get(2)).floatValue(),
                    ((Number) this.radius.get(3)).floatValue()
            );
        }

        return path;
    }

    @Override
    public final ResourceResult bindWorldView(ResourceManager manager, String type, Map params) {

        // Only a PSCRootWorldView result is kept; any other world view leaves rootWorldView
        // unchanged.
        super.bindWorldView(manager, type, params);

        WorldView view = this.getWorldView();
        if (view != null && (view instanceof PSCRootWorldView)) {
            this.rootWorldView = (PSCRootWorldView)view;
        }

        // Returns null whatever the parent call produced.
        return null;
    }

    @Override
    public final void detachUpdates() {

        if (this.imageView != null) {
            // The child is captured in a final local so the posted clear runs on the view that
            // existed when it was scheduled.
            final ImageView currentImageView = this.imageView;
            MainThread.run(new Runnable() {
                @Override
                public void run() {
                    currentImageView.setImageBitmap(null);

                }
            });
        }

        super.detachUpdates();
    }

    @Override
    public final void onDataReady(Map data) {

        super.onDataReady(data);

        // The data-ready work is always posted to the main thread, even if this call is already on
        // it.
        MainThread.run(new ImageViewTask(this, 0));
    }

    @Override
    public final void onStop() {

        // Cleared first so a later onStart refreshes without an immediate update until the view is
        // attached again.
        this.attached = false;

        if (this.imageView != null) {
            final ImageView currentImageView = this.imageView;
            MainThread.run(new Runnable() {
                @Override
                public void run() {
                    currentImageView.setImageBitmap(null);

                }
            });
        }

        if (this.imageView != null) {
            MainThread.run(new ImageViewTask(this, 1));
        }

    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // A border weight of 0, as set by setBorder when there is no solid border, skips the
        // stroke.
        if (this.borderWeight != 0.0f) {
            Path path = this.buildCropPath(this.borderWeight);

            Paint borderPain = new Paint();
            borderPain.setColor(this.borderColor);
            borderPain.setAntiAlias(true);
            borderPain.setStrokeWidth(this.borderWeight);
            borderPain.setStyle(Paint.Style.STROKE);

            canvas.drawPath(path, borderPain);
        }

    }

    @Override
    public final RenderParams scaleWhenLaidOut(final Map transform) {

        if (this.isUncropped()) {
            // Not measured yet: retry once the view has been laid out
            if (!isLaidOut() && getWidth() + getHeight() == 0) {
                MainThread.run(new Runnable() {
                    @Override
                    public void run() {
                        PSCImageView.this.scaleWhenLaidOut(transform);
                    }
                });
                return null;
            }

            return this.buildTransform(transform);
        }


        RenderParams renderParams = super.scaleWhenLaidOut(transform);
        // Multi-crop images, images without a shadow and a null parent result keep the parent's
        // animation unchanged.
        if (this.isMultiCrop() ||
                this.shadowBounds == null || this.shadowBounds.isEmpty() ||
                renderParams == null) {
            return renderParams;
        }

        if (this.imageView != null) {
            final float fromX = this.imageView.getX();
            final float fromY = this.imageView.getY();

            final float fromScaleX = this.imageView.getScaleX();
            // Target scale is the new transform size over the child's current size; for example,
            // width 300 over a 150-wide child gives 2, and a missing width keeps 1.
            final float toScaleX = (transform.get("width") != null) ? ((Number) transform.get("width")).floatValue() / (float) imageView.getWidth() : 1;
            final float fromScaleY = this.imageView.getScaleY();
            final float toScaleY = (transform.get("height") != null) ? ((Number) transform.get("height")).floatValue() / (float) imageView.getHeight() : 1;

            // The end action and the per-frame crop animator are added to the parent's
            // RenderParams, so they run with its animation.
            renderParams.endActions.add(new ImageViewTask(this, 3));

            renderParams.updateListeners.add(new ImageCropAnimator(this, fromX, fromY, toScaleX, fromScaleX, toScaleY, fromScaleY, 0));
        }

        return renderParams;
    }

    @Override
    public float getTransformRatioX() {
        if (this.isUncropped()) {
            // For uncropped images the ratio compares the state-data width with the transform
            // width.
            return (float) this.widthFromTransform(false) / (float) this.getTransformWidth();
        }

        return super.getTransformRatioX();
    }

    @Override
    public float getTransformRatioY() {
        if (this.isUncropped()) {
            return (float) this.heightFromTransform(false) / (float) this.getTransformHeight();
        }

        return super.getTransformRatioY();
    }

    private float getCropTransformRatioX() {
        // Crop size over the state size; for example, a 120-wide crop in a 240-wide state gives
        // 0.5.
        return (float) this.getCropWidth(false) / (float) this.getCropWidth(true);
    }

    private float getCropTransformRatioY() {
        return (float) this.getCropHeight(false) / (float) this.getCropHeight(true);
    }

    private int getStateHeight() {
        Map statesInfo = (Map) this.data.get("statesInfo");
        if (statesInfo != null) {
            return ((Number) statesInfo.get("height")).intValue();
        }
        return 0;
    }

    private int getStateWidth() {
        Map statesInfo = (Map) this.data.get("statesInfo");
        if (statesInfo != null) {
            return ((Number) statesInfo.get("width")).intValue();
        }
        return 0;
    }

    public final int getCropWidth(Boolean inStateData) {
        // With inStateData true, the state size is used when statesInfo exists; otherwise the crop
        // map's own size is returned.
        if (inStateData) {
            Map statesInfo = (Map) this.data.get("statesInfo");
            if (statesInfo != null) {
                return ((Number) statesInfo.get("width")).intValue();
            }
        }

        return ((Number) this.crop.get("width")).intValue();
    }

    public final int getCropHeight(Boolean inStateData) {
        if (inStateData) {
            Map statesInfo = (Map) this.data.get("statesInfo");
            if (statesInfo != null) {
                return ((Number) statesInfo.get("height")).intValue();
            }
        }

        return ((Number) this.crop.get("height")).intValue();
    }

    @Override
    public final int heightFromTransform(Boolean inStateData) {
        // Only uncropped images with a positive state height override the parent result; a height
        // of 0 falls through to the parent.
        if (this.isUncropped() && inStateData) {
            int stateHeight = this.getStateHeight();
            if (stateHeight > 0) {
                return stateHeight;
            }
        }

        return super.heightFromTransform(inStateData);
    }

    @Override
    public final int widthFromTransform(Boolean inStateData) {
        if (this.isUncropped() && inStateData) {
            int stateWidth = this.getStateWidth();
            if (stateWidth > 0) {
                return stateWidth;
            }
        }

        return super.widthFromTransform(inStateData);
    }

    @Override
    public final Boolean useClipShadow() {
        // Multi-crop images do not use the clipped shadow.
        return !this.isMultiCrop();
    }

    @Override
    public void setTransform(Map transform) {
        super.setTransform(transform);

        // setCrop(null) re-fits the child to the new transform size, but it also clears crop and
        // cropPath, so both are put back afterwards for later redraws and crop calls.
        if (this.imageView != null && !this.isMultiCrop() && this.shadowBounds != null && !this.shadowBounds.isEmpty()) {
            Map savedCrop = this.crop;
            Path savedCropPath = this.cropPath;
            this.setCrop(null);
            this.crop = savedCrop;
            this.cropPath = savedCropPath;
        }
    }

    public Map getSource() {
        return this.source;
    }

    public void setSource(Map source) {
        // Computed before the assignment so refreshLayout only updates when the source map differs
        // from the previous one.
        Boolean changed = (this.source == null || !this.source.equals(source));
        this.source = source;

        // Before onStart sets pending, the source is only stored.
        if (!this.pending) {
            return;
        }

        this.refreshLayout(changed);
    }

    public void setBorder(Map border) {
        Map solid = (Map) border.get("solid");
        if (solid != null) {
            this.borderWeight = ((Number) solid.get("weight")).floatValue();
            // Only a "solid" entry turns the border on; without it weight and colour reset to 0,
            // which turns the stroke off.
            this.borderColor = PSCUnitView.solidColor(border);
        } else {
            this.borderWeight = 0.0f;
            this.borderColor = 0;
        }
    }

    public void setBorderWeight(float borderWeight) {
        this.borderWeight = borderWeight;
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
    }

    public void setCrop(final Map crop) {
        this.crop = crop;

        if (this.imageView == null) {
            return;
        }

        int width, height, x, y;
        float scaleX = 1, scaleY = 1;

        // With no crop, the child fills the transform size at the origin.
        if (crop == null || crop.size() == 0) {
            width = getTransformWidth();
            height = getTransformHeight();
            x = 0;
            y = 0;

            // If the Image has a shadow, then we must handle the specific cropping!
            if (shadowBounds != null && !shadowBounds.isEmpty()) {
                // With a shadow, the child is laid out at the state size and scaled up to the
                // transform size; for example, a transform width of 300 with a state width of 150
                // gives a width of 150 and a scaleX of 2.
                scaleX = width / (float) this.getStateWidth();
                scaleY = height / (float) this.getStateHeight();

                // Update local variable
                width = this.getStateWidth();
                height = this.getStateHeight();
            }
        }
        else if (this.data.get("statesInfo") != null && (Boolean) ((Map) this.data.get("statesInfo")).get("singleCrop")) {
            // Single-crop keeps the crop size and offset at a scale of 1.
            width = this.getCropWidth(false);
            height = this.getCropHeight(false);

            x = ((Number) crop.get("left")).intValue();
            y = ((Number) crop.get("top")).intValue();
        } else {
            // Multi-crop lays the child out at the state size and scales it down by the
            // crop-to-state ratio.
            width = this.getCropWidth(true);
            height = this.getCropHeight(true);

            x = ((Number) crop.get("left")).intValue();
            y = ((Number) crop.get("top")).intValue();

            scaleX = this.getCropTransformRatioX();
            scaleY = this.getCropTransformRatioY();
        }

        // A zero width or height leaves the child's previous layout size in place.
        if (width != 0 && height != 0) {
            ViewGroup.LayoutParams params = this.imageView.getLayoutParams();

            params.width = width;
            params.height = height;

            this.imageView.setLayoutParams(params);
        }

        this.imageView.setX(x);
        this.imageView.setY(y);
        this.imageView.setScaleX(scaleX);
        this.imageView.setScaleY(scaleY);

        this.setCroppingPath(crop);
    }

    public void setCroppingPath(Map croppingPath) {
        // An empty or null map clears the crop shape, so buildCropPath falls back to the rounded
        // rectangle.
        if (croppingPath == null || croppingPath.size() == 0) {
            this.cropPath = null;
            return;
        }

        String type = (String) croppingPath.get("type");

        switch (type) {
            case "path":
                String content = (String) croppingPath.get("content");

                this.cropPath = N1.m_2.h(content);
                break;
            case "ellipse":
                // The ellipse is a circle inside a 100 by 100 box at the origin, and buildCropPath
                // stretches it to the view size, so non-square views get an ellipse.
                this.cropPath = new Path();
                this.cropPath.addCircle(50.0f, 50.0f, 50.0f, Path.Direction.CCW);
                this.cropPath.close();
                break;
            default:
                this.cropPath = null;
                break;
        }

        if (this.cropPath != null) {
            this.cropBounds = new RectF();
            this.cropPath.computeBounds(this.cropBounds, true);
        }
    }
}
