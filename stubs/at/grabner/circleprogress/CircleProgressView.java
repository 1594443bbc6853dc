// Stand-in for the CircleProgressView library view (a circular progress bar), not the library.
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress: a rim circle with an arc for the value (0..100), or, while spinning, an arc
 * of spinningBarLength degrees that turns by spinSpeed degrees per frame.
 */
public class CircleProgressView extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint spinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float value;
    private float maxValue = 100f;
    private float spinningBarLength = 42f;
    private float spinSpeed = 2.8f;
    private float spinAngle;
    private boolean spinning;
    private int barWidth = 40;
    private float textSize;
    private boolean autoTextSize = true;
    private boolean seekModeEnabled;
    private float innerContourSize;
    private float outerContourSize;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (Paint paint : new Paint[]{rimPaint, barPaint, spinPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.BUTT);
        }
        rimPaint.setColor(0xAA83D2D2);
        barPaint.setColor(0xAA000000);
        spinPaint.setColor(0xAA000000);
        setBarWidth(barWidth);
    }

    public int getRimColor() {
        return rimPaint.getColor();
    }

    public void setRimColor(int color) {
        rimPaint.setColor(color);
        invalidate();
    }

    /**
     * Only the first colour is used here; the library turns several colours into a gradient along
     * the bar.
     */
    public void setBarColor(int... colors) {
        if (colors.length > 0) {
            barPaint.setColor(colors[0]);
            invalidate();
        }
    }

    public void setSpinBarColor(int color) {
        spinPaint.setColor(color);
        invalidate();
    }

    public void setBarWidth(int width) {
        barWidth = width;
        rimPaint.setStrokeWidth(width);
        barPaint.setStrokeWidth(width);
        spinPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * Text settings are only stored: onDraw here draws no text, while the library shows the value
     * inside the circle.
     */
    public void setAutoTextSize(boolean autoTextSize) {
        this.autoTextSize = autoTextSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setSpinningBarLength(float degrees) {
        spinningBarLength = degrees;
    }

    /**
     * Contour sizes are only stored and no contour is drawn, unlike the library, which draws inner
     * and outer contour circles.
     */
    public void setInnerContourSize(float size) {
        innerContourSize = size;
    }

    public void setOuterContourSize(float size) {
        outerContourSize = size;
    }

    public void setSpinSpeed(float degreesPerFrame) {
        spinSpeed = degreesPerFrame;
    }

    /**
     * Only stored; no touch handling reads it, while in the library seek mode lets a touch drag
     * the value.
     */
    public void setSeekModeEnabled(boolean enabled) {
        seekModeEnabled = enabled;
    }

    /** Shows the value (0..100) as an arc. */
    public void setValue(float value) {
        this.value = Math.max(0f, Math.min(maxValue, value));
        invalidate();
    }

    /** Starts the spinning arc. */
    public void spin() {
        spinning = true;
        invalidate();
    }

    public void stopSpinning() {
        spinning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = barWidth / 2f;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset, getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, 0f, 360f, false, rimPaint);
        if (spinning) {
            canvas.drawArc(bounds, spinAngle - 90f, spinningBarLength, false, spinPaint);
            spinAngle = (spinAngle + spinSpeed) % 360f;
            postInvalidateOnAnimation();
        } else {
            canvas.drawArc(bounds, -90f, 360f * value / maxValue, false, barPaint);
        }
    }
}
