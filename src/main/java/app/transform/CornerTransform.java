/*
 * Draws a bitmap as a rounded rectangle on a new bitmap of the same size, filled first with a
 * background colour. Its cache key, equality and hash all come from radius and colour, so Glide
 * can reuse cached results for equal settings.
 */
package app.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of an image (radius in px) and fills what lies
 * outside the rounded image with a background colour (e.g. "#F4F4F4").
 */
public class CornerTransform extends BitmapTransformation {
    public final int radius;
    public final String color;

    public CornerTransform(Context context, int radius, String color) {
        this.radius = radius;
        this.color = color;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Color.parseColor throws IllegalArgumentException for text it cannot read, such as a hex
        // colour without its leading '#'.
        canvas.drawColor(Color.parseColor(this.color));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The CLAMP shader maps the source one to one onto the canvas, so the rounded rectangle
        // shows the image and the cut corners keep the background.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), this.radius, this.radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Radius 8 and "#FFFFFF" give the text "CornerTransform8#FFFFFF", the same text hashCode
        // uses, so equal transforms share cache entries.
        messageDigest.update(("CornerTransform" + this.radius + this.color).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransform && ((CornerTransform) o).radius == this.radius && ((CornerTransform) o).color.equals(this.color);
    }

    @Override
    public int hashCode() {
        return ("CornerTransform" + this.radius + this.color).hashCode();
    }
}
