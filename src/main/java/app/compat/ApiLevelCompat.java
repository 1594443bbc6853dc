/*
 * Static wrappers around newer Android platform calls, so callers keep these API uses in one
 * place. Each method does one cast, call or field write on an ImageDecoder, a View, window layout
 * params or a text paint.
 */
package app.compat;

import android.graphics.ImageDecoder;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.View;
import android.view.WindowManager;

public abstract class ApiLevelCompat
{
    public static void checkImageSource(final Object o) {
        // The cast is the whole effect. A non-Source argument throws ClassCastException, and null
        // passes.
        final ImageDecoder.Source source = (ImageDecoder.Source)o;
    }
    
    public static void markAccessibilityHeading(final View view) {
        view.setAccessibilityHeading(true);
    }
    
    public static void setCutoutAlways(final WindowManager.LayoutParams layoutParams) {
        // 3 is the platform's ALWAYS cutout mode; the setter below writes 1, which is SHORT_EDGES.
        layoutParams.layoutInDisplayCutoutMode = 3;
    }
    
    public static void setCutoutShortEdges(final WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = 1;
    }
    
    public static void setLowRamMemoryPolicy(final ImageDecoder imageDecoder) {
        // 0 is the platform's low-RAM memory policy.
        imageDecoder.setMemorySizePolicy(0);
    }
    
    public static void setHardwareAllocator(final ImageDecoder imageDecoder) {
        // 3 selects the hardware allocator and 1 below selects the software one.
        imageDecoder.setAllocator(3);
    }
    
    public static void setSoftwareAllocator(final ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(1);
    }
    
    public static PrecomputedText.Params.Builder createParamsBuilder(final TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }
}
