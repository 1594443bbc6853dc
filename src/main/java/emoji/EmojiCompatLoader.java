/*
 * Implementations start the metadata load and report its outcome to the callback.
 */
package emoji;

import app.parcel2.EmojiCompatCallback;

/**
 * Loads the emoji font metadata in the background and reports to the callback.
 */
public interface EmojiCompatLoader {
    void load(EmojiCompatCallback callback);
}
