/*
 * Wraps a target Canvas and shifts drawing and clipping coordinates by offsetX and offsetY before
 * forwarding, so callers draw in local coordinates onto a region of the target. Calls that take
 * explicit points or rectangles are shifted, and clip bounds are shifted back into local space.
 * Matrix, save and restore, color fills, scale, skew and translate pass straight through. The
 * target must be assigned before any call, since every override dereferences it. Rect arguments
 * are offset in place and restored after the call, so callers see them unchanged.
 */
package drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

public final class OffsetCanvas extends Canvas implements CanvasOps {
    /**
     * Added to the x of shifted calls; for example, offsetX 10 turns drawText at x 5 into x 15 on
     * the target.
     */
    public int offsetX;
    public int offsetY;
    public final Matrix matrix = new Matrix();
    /**
     * Receives every forwarded call; it stays null until assigned.
     */
    public Canvas target;

    static {
        new Matrix();
        new RectF();
    }

    /**
     * Leaves target unset and both offsets at zero; assign target before drawing.
     */
    public OffsetCanvas() {
    }

    @Override // android.graphics.Canvas
    public final boolean clipRect(int left, int top, int right, int bottom) {
        Canvas canvas = this.target;
        // Each edge moves by the same amount, so the clip keeps its size; for example, 0,0,100,50
        // with offset 10,20 clips 10,20,110,70.
        return canvas.clipRect(left + this.offsetX, top + this.offsetY, right + this.offsetX, bottom + this.offsetY);
    }

    @Override // android.graphics.Canvas
    public final void concat(Matrix matrix) {
        // The matrix is concatenated on the target unchanged. Later coordinates still get the
        // offset added before the target's matrix maps them.
        this.target.concat(matrix);
    }

    @Override // android.graphics.Canvas
    public final void drawARGB(int alpha, int red, int green, int blue) {
        this.target.drawARGB(alpha, red, green, blue);
    }

    @Override // android.graphics.Canvas
    public final void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
        // dst is shifted in place for the call and shifted back afterwards. src is left alone
        // because it addresses pixels inside the bitmap. If the target call throws, dst stays
        // shifted.
        dst.offset(this.offsetX, this.offsetY);
        this.target.drawBitmap(bitmap, src, dst, paint);
        dst.offset(-this.offsetX, -this.offsetY);
    }

    @Override // android.graphics.Canvas
    public final void drawColor(int color) {
        // A color fill covers the current clip and takes no coordinates, so nothing is shifted.
        this.target.drawColor(color);
    }

    @Override // android.graphics.Canvas
    public final void drawPicture(Picture picture) {
        // Draws at the target's current origin. Unlike the Rect overload, it does not add the
        // offset.
        this.target.drawPicture(picture);
    }

    @Override // android.graphics.Canvas
    public final void drawRGB(int red, int green, int blue) {
        this.target.drawRGB(red, green, blue);
    }

    @Override // android.graphics.Canvas
    public final void drawText(String text, float x, float y, Paint paint) {
        // Only the baseline origin is shifted; the text and paint pass unchanged.
        this.target.drawText(text, x + this.offsetX, y + this.offsetY, paint);
    }

    @Override
    public final boolean equals(Object obj) {
        // Unwrapping another OffsetCanvas makes two wrappers around one target compare equal,
        // whatever their offsets.
        if (obj instanceof OffsetCanvas) {
            obj = ((OffsetCanvas) obj).target;
        }
        return this.target.equals(obj);
    }

    @Override // android.graphics.Canvas
    public final boolean getClipBounds(Rect rect) {
        boolean clipBounds = this.target.getClipBounds(rect);
        if (rect != null) {
            // The target reports bounds in its own coordinates. Subtracting the offset gives local
            // ones; for example, target bounds starting at 10,20 with offset 10,20 read as 0,0.
            rect.offset(-this.offsetX, -this.offsetY);
        }
        return clipBounds;
    }

    @Override // android.graphics.Canvas
    public final int getDensity() {
        return this.target.getDensity();
    }

    @Override // android.graphics.Canvas
    public final DrawFilter getDrawFilter() {
        return this.target.getDrawFilter();
    }

    @Override // android.graphics.Canvas
    public final int getHeight() {
        // Width and height are the target's full size and are not reduced by the offset.
        return this.target.getHeight();
    }

    @Override // android.graphics.Canvas
    public final void getMatrix(Matrix matrix) {
        this.target.getMatrix(matrix);
    }

    @Override // android.graphics.Canvas
    public final int getSaveCount() {
        return this.target.getSaveCount();
    }

    @Override // android.graphics.Canvas
    public final int getWidth() {
        return this.target.getWidth();
    }

    @Override
    public final int hashCode() {
        // Hashing the target keeps this consistent with equals.
        return this.target.hashCode();
    }

    @Override // android.graphics.Canvas
    public final boolean isOpaque() {
        return this.target.isOpaque();
    }

    @Override // android.graphics.Canvas
    public final void restore() {
        this.target.restore();
    }

    @Override // android.graphics.Canvas
    public final void restoreToCount(int saveCount) {
        this.target.restoreToCount(saveCount);
    }

    @Override // android.graphics.Canvas
    public final void rotate(float degrees) {
        // Rotation turns about the local origin, the target point at the offset, rather than the
        // target's origin. The outer translates cancel and leave only the rotation.
        this.target.translate(this.offsetX, this.offsetY);
        this.target.rotate(degrees);
        this.target.translate(-this.offsetX, -this.offsetY);
    }

    @Override // android.graphics.Canvas
    public final int save() {
        // Save state lives on the target, so save counts and restores are shared with anything
        // else drawing on it.
        return this.target.save();
    }

    @Override // android.graphics.Canvas
    public final void scale(float sx, float sy) {
        // Scaling is about the target's origin. The offset later added to coordinates is scaled as
        // well, so with scale 2 and offsetX 10, local x 0 lands at target x 20.
        this.target.scale(sx, sy);
    }

    @Override // android.graphics.Canvas
    public final void setBitmap(Bitmap bitmap) {
        this.target.setBitmap(bitmap);
    }

    @Override // android.graphics.Canvas
    public final void setDensity(int density) {
        this.target.setDensity(density);
    }

    @Override // android.graphics.Canvas
    public final void setDrawFilter(DrawFilter drawFilter) {
        this.target.setDrawFilter(drawFilter);
    }

    @Override // android.graphics.Canvas
    public final void setMatrix(Matrix matrix) {
        this.target.setMatrix(matrix);
    }

    @Override // android.graphics.Canvas
    public final void skew(float sx, float sy) {
        this.target.skew(sx, sy);
    }

    @Override
    public final String toString() {
        return this.target.toString();
    }

    @Override // android.graphics.Canvas
    public final void translate(float dx, float dy) {
        // Translation goes straight to the target and adds to the offset rather than replacing it.
        this.target.translate(dx, dy);
    }

    @Override // android.graphics.Canvas
    public final boolean clipRect(Rect rect, Region.Op op) {
        // The rectangle is shifted and restored in place, as in drawBitmap; op passes unchanged.
        rect.offset(this.offsetX, this.offsetY);
        boolean result = this.target.clipRect(rect, op);
        rect.offset(-this.offsetX, -this.offsetY);
        return result;
    }

    @Override // android.graphics.Canvas
    public final void drawColor(int color, PorterDuff.Mode mode) {
        this.target.drawColor(color, mode);
    }

    @Override // android.graphics.Canvas
    public final void drawPicture(Picture picture, Rect rect) {
        // The destination is shifted like the other rectangles, so this overload honours the
        // offset while drawPicture(Picture) does not.
        rect.offset(this.offsetX, this.offsetY);
        this.target.drawPicture(picture, rect);
        rect.offset(-this.offsetX, -this.offsetY);
    }

    @Override // android.graphics.Canvas
    public final boolean clipRect(Rect rect) {
        // The rectangle is shifted and restored in place, as in the Region.Op overload.
        rect.offset(this.offsetX, this.offsetY);
        boolean result = this.target.clipRect(rect);
        rect.offset(-this.offsetX, -this.offsetY);
        return result;
    }
}
