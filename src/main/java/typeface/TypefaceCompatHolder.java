/*
 * Holds one static Creator, whose method passes the font infos straight to
 * TypefaceCompat.createFromFontInfo.
 */
package typeface;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;

/** The shared creator of typefaces from fetched font files. */
public class TypefaceCompatHolder {
    /** Builds a typeface out of font infos. */
    public static class Creator {
        /** The typeface of the fonts in the style (0: normal); null when it cannot be made. */
        public Typeface createTypeface(Context context, FontsContractCompat.FontInfo[] fonts, int style) {
            // Passing null as the cancellation signal means the caller cannot cancel this typeface
            // creation.
            return TypefaceCompat.createFromFontInfo(context, null, fonts, style);
        }
    }

    public static final Creator creator = new Creator();
}
