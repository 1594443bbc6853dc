/*
 * An abstract pair of callbacks; the metadata arrives untyped as Object.
 */
package app.parcel2;

/** Told when the emoji font metadata is loaded, or why loading failed. */
public abstract class EmojiCompatCallback {

    public abstract void onLoaded(Object metadata);

    public abstract void onFailed(Throwable error);
}
