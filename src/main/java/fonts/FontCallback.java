/*
 * Single-callback interface that receives the retrieved Typeface.
 */
package fonts;

import android.graphics.Typeface;

/** Told the font that was asked for once it is retrieved. */
public interface FontCallback {

    void onFontRetrieved(Typeface typeface);
}
