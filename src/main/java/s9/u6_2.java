/*
 * Callback reporting a failed typeface fetch or the fetched typeface.
 */
package s9;

import android.graphics.Typeface;

public abstract class u6_2 {
   public abstract void onFontRetrievalFailed(int reason);

   public abstract void onFontRetrieved(Typeface typeface, boolean synchronous);
}
