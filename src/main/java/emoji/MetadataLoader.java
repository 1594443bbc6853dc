/*
 * Starts a metadata load whose outcome goes to the wrapping callback.
 */
package emoji;

/**
 * Loads the emoji metadata and reports to the callback.
 */
public interface MetadataLoader {
    void load(EmojiCompatInitCallback callback);
}
