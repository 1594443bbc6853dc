/*
 * Converts channel values between sRGB encoding and linear light using the standard sRGB transfer
 * curves, and blends two packed ARGB colors. Blending decodes red, green and blue to linear
 * values, combines each channel pair with the fraction, and re-encodes the results.
 */
package app.parcel2;

public abstract class ColorMath {
    public static float srgbToLinear(float f) {
        // Below the threshold the curve is a straight line; for example 0.04 maps to 0.04 / 12.92,
        // about 0.0031.
        if (f <= 0.04045f) {
            return f / 12.92f;
        }
        // The exponent is the float 2.4 widened to double.
        return (float) Math.pow((f + 0.055f) / 1.055f, 2.4000000953674316d);
    }

    public static float linearToSrgb(float f) {
        if (f <= 0.0031308f) {
            return f * 12.92f;
        }
        // The exponent is the float value of 1 / 2.4, the inverse of the decoding exponent.
        return (float) ((Math.pow(f, 0.4166666567325592d) * 1.0549999475479126d) - 0.054999999701976776d);
    }

    public static int lerpColor(int startColor, float fraction, int endColor) {
        // Equal colors return at once and skip every conversion.
        if (startColor == endColor) {
            return startColor;
        }
        // Alpha is not gamma-decoded; only red, green and blue go through srgbToLinear.
        float alpha = ((startColor >> 24) & 255) / 255.0F;
        float red1 = srgbToLinear(((startColor >> 16) & 255) / 255.0F);
        float green1 = srgbToLinear(((startColor >> 8) & 255) / 255.0F);
        float blue1 = srgbToLinear((startColor & 255) / 255.0F);
        float red2 = srgbToLinear(((endColor >> 16) & 255) / 255.0F);
        float green2 = srgbToLinear(((endColor >> 8) & 255) / 255.0F);
        float blue2 = srgbToLinear((endColor & 255) / 255.0F);
        float newA = com.google.android.filament.utils.a_2.e(((endColor >> 24) & 255) / 255.0F, alpha, fraction, alpha);
        float newR = com.google.android.filament.utils.a_2.e(red2, red1, fraction, red1);
        float newG = com.google.android.filament.utils.a_2.e(green2, green1, fraction, green1);
        float newB = com.google.android.filament.utils.a_2.e(blue2, blue1, fraction, blue1);
        float redSrgb = linearToSrgb(newR) * 255.0F;
        float greenSrgb = linearToSrgb(newG) * 255.0F;
        float blueSrgb = linearToSrgb(newB) * 255.0F;
        // Each channel is scaled back by 255, rounded and shifted into its byte, with alpha in the
        // top byte and blue in the lowest.
        return (Math.round(newA * 255.0F) << 24) | (Math.round(redSrgb) << 16) | (Math.round(greenSrgb) << 8) | Math.round(blueSrgb);
    }
}
