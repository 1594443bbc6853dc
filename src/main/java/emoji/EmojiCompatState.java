/*
 * Holds one font request and the callback waiting on it. fetchFont does the blocking provider
 * query and returns the single font found. cleanUp detaches the callback under the lock, so any
 * code that reads callback under that same lock sees null afterwards.
 */
package emoji;

import android.content.Context;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

/**
 * State of one emoji font request: the context, the request, and the callback told when the
 * font metadata is loaded or failed (null once cleaned up).
 */
public class EmojiCompatState {

    /** Told of the outcome of the font load. */
    public interface Callback {
        void onLoaded(com.google.firebase.messaging.w_2 repo);

        void onFailed(Throwable t);
    }

    /**
     * Guards callback, which cleanUp clears and other threads may read.
     */
    public final Object lock = new Object();
    public final Context context;
    public final FontRequest request;
    public Callback callback;

    public EmojiCompatState(Context context, FontRequest request, Callback callback) {
        // Keeping the application context means this object holds no activity.
        this.context = context.getApplicationContext();
        this.request = request;
        this.callback = callback;
    }

    /** Asks the font provider for the font; throws when no font comes back. */
    public FontsContractCompat.FontInfo fetchFont() throws Exception {
        FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, request);
        // Any status other than OK fails, with the status code in the message.
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        // Exactly one font is required; getting none or several both fail.
        if (fonts == null || fonts.length != 1) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return fonts[0];
    }

    /** Ends the request: the callback is dropped. */
    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}
