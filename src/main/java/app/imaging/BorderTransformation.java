/*
 * Glide calls transform with a pooled bitmap of the source's size, copies the source into it and
 * strokes a rectangle over it. updateDiskCacheKey, equals and hashCode all derive from the width
 * and color string, so Glide can cache and compare results.
 */
package app.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** Draws a border of the given width (dp) and color ("#RRGGBB") around an image, inside its bounds. */
public class BorderTransformation extends BitmapTransformation {
    public final int borderWidth;
    public final String color;
    /**
     * Read once, so the dp-to-pixel factor is that of the construction context; it is not part of
     * the cache key.
     */
    public final float density;

    public BorderTransformation(Context context, int borderWidth, String color) {
        this.borderWidth = borderWidth;
        this.color = color;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // A source whose config is unknown falls back to ARGB_8888.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        // outWidth and outHeight are ignored; the result matches the source size.
        Bitmap result = pool.get(width, height, config);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, 0.0F, 0.0F, null);
        // Example: 2 dp at density 3.0 gives a 6 px stroke.
        float stroke = borderWidth * density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor(color));
        // A stroke is centered on its path, so insetting by half the width keeps the whole border
        // inside: a 6 px stroke on a 100×80 bitmap runs its rectangle 3..97 by 3..77 and paints
        // out to the edges.
        canvas.drawRect(stroke / 2.0F, stroke / 2.0F, width - stroke / 2.0F, height - stroke / 2.0F, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Uses the same string as hashCode, so transformations with equal width and color share
        // cached results.
        messageDigest.update(("BorderTransformation:" + borderWidth + ":" + color).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object other) {
        // color is compared as text, so "#FF0000" and "#ff0000" count as different.
        return other instanceof BorderTransformation && ((BorderTransformation) other).borderWidth == borderWidth
                && ((BorderTransformation) other).color.equals(color);
    }

    @Override
    public int hashCode() {
        return ("BorderTransformation:" + borderWidth + ":" + color).hashCode();
    }
}
