/*
 * RequestOptions subclass that adds q(), which chooses between a required and an optional bitmap
 * transformation.
 */
package k7;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image request options of the app's image loads.
 */
public class f_2 extends RequestOptions {

    /** Applies the bitmap transformation; a required one fails loads it cannot be applied to. */
    public f_2 q(Transformation<Bitmap> transformation, boolean required) {
        // The cast is needed because transform and optionalTransform are declared to return the
        // base options type.
        return (f_2) (required ? transform(transformation) : optionalTransform(transformation));
    }
}
