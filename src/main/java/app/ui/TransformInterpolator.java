/*
 * Applies one animation frame of position and size to a view. Kind 0 moves and scales the image
 * inside a CropImageView, and does nothing when it has no image view. Any other kind sets a
 * ShapeView's bounds, using the scale fields as width and height. Both kinds return false.
 */
package app.ui;

import android.view.View;

import app.animation.FloatPredicate;

public final class TransformInterpolator extends FloatPredicate {
    public final int kind;
    public final BaseMapView view;
    public final float startX;
    public final float endX;

    public final float startY;
    public final float endY;

    public final float startScaleX;
    public final float endScaleX;
    public final float startScaleY;
    public final float endScaleY;

    public TransformInterpolator(BaseMapView view, float startX, float endX, float startY, float endY,
                                 float startScaleX, float endScaleX, float startScaleY, float endScaleY, int kind) {
        this.kind = kind;
        this.view = view;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
        this.startScaleX = startScaleX;
        this.endScaleX = endScaleX;
        this.startScaleY = startScaleY;
        this.endScaleY = endScaleY;
    }

    @Override
    public final boolean matches(float animatedFraction) {
        switch (this.kind) {
            case 0: {
                CropImageView cropImageView = (CropImageView)this.view;
                View imageView = cropImageView.imageView;
                if (imageView != null) {
                    // Position follows start + (end - start) * fraction: x going from 10 to 30 at
                    // 0.5 gives 20.
                    cropImageView.imageView.setX(this.startX + (this.endX - this.startX) * animatedFraction);
                    cropImageView.imageView.setY(this.startY + (this.endY - this.startY) * animatedFraction);

                    // An infinite start scale on an axis leaves that axis's scale untouched for
                    // the whole animation.
                    if (this.startScaleX != Float.POSITIVE_INFINITY && this.startScaleX != Float.NEGATIVE_INFINITY)
                        cropImageView.imageView.setScaleX(this.endScaleX + (this.startScaleX - this.endScaleX) * animatedFraction);
                    if (this.startScaleY != Float.POSITIVE_INFINITY && this.startScaleY != Float.NEGATIVE_INFINITY)
                        cropImageView.imageView.setScaleY(this.endScaleY + (this.startScaleY - this.endScaleY) * animatedFraction);
                } return false;
            }
            default: {
                ShapeView shapeView = (ShapeView)this.view;
                // Bounds use the same blend: a width going from 100 to 200 at 0.25 gives 125.
                shapeView.setShapeBoundsLeft(this.startX + (this.endX - this.startX) * animatedFraction);
                shapeView.setShapeBoundsTop(this.startY + (this.endY - this.startY) * animatedFraction);
                shapeView.setShapeBoundsWidth(this.startScaleX + (this.endScaleX - this.startScaleX) * animatedFraction);
                shapeView.setShapeBoundsHeight(this.startScaleY + (this.endScaleY - this.startScaleY) * animatedFraction);
                return false;
            }
        }
    }

}
