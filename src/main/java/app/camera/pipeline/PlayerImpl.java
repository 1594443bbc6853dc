/*
 * Wraps either another CameraImage or a media Image, and exactly one of them is non-null; every
 * getter goes to whichever is set. In the media Image form, the TaggedImageInfo is built once from
 * the image's timestamp with rotation 0. close releases the underlying image first, then tells the
 * close listeners from a copy of the list taken under the object's lock.
 */
package app.camera.pipeline;

import java.util.ArrayList;

import android.media.Image;

import app.camera.info.TaggedImageInfo;
import app.support.LocationCallback;
import media.CameraHost;

/**
 * An image that forwards to another one, or to the media Image of an image reader, and tells its
 * listeners when it is closed.
 */
public class PlayerImpl implements CameraImage {

    public final CameraImage image;
    /** The media Image forwarded to when no image is wrapped, with its capture information. */
    public final Image mediaImage;
    public final TaggedImageInfo mediaInfo;
    /**
     * Guarded by this object's monitor; both addOnImageCloseListener and the copy in close
     * synchronize on it.
     */
    public final ArrayList<CameraHost> closeListeners = new ArrayList<>();

    public PlayerImpl(CameraImage image) {
        this.image = image;
        this.mediaImage = null;
        this.mediaInfo = null;
    }

    public PlayerImpl(Image mediaImage) {
        this.image = null;
        this.mediaImage = mediaImage;
        // Built once here, so every later getImageInfo call returns this same object.
        this.mediaInfo = new TaggedImageInfo(androidx.camera.core.impl.x_2.b, mediaImage.getTimestamp(), 0);
    }

    public synchronized void addOnImageCloseListener(CameraHost listener) {
        this.closeListeners.add(listener);
    }

    /** Closes the image, then tells each listener; a failing listener does not stop the others. */
    @Override
    public void close() {
        // Each constructor sets the other source to null, so exactly one branch applies.
        if (this.image != null) {
            this.image.close();
        } else {
            this.mediaImage.close();
        }
        ArrayList<CameraHost> listeners;
        synchronized (this) {
            // The copy is made under the lock and the listeners run outside it, so listener code
            // never holds the lock and cannot change this loop.
            listeners = new ArrayList<>(this.closeListeners);
        }
        for (CameraHost listener : listeners) {
            try {
                // Listeners are told after the image is already closed, so they should not read
                // its pixels.
                listener.onImageClosed(this);
            } catch (Exception e) {
                android.util.Log.e("PlayerImpl", "Image close listener failed", e);
            }
        }
    }

    @Override
    public Image toMediaImage() {
        // For a wrapped image this asks the inner image, which may return null through the
        // interface default.
        return this.image != null ? this.image.toMediaImage() : this.mediaImage;
    }

    @Override
    public int getWidth() {
        return this.image != null ? this.image.getWidth() : this.mediaImage.getWidth();
    }

    @Override
    public int getHeight() {
        return this.image != null ? this.image.getHeight() : this.mediaImage.getHeight();
    }

    @Override
    public int getFormat() {
        return this.image != null ? this.image.getFormat() : this.mediaImage.getFormat();
    }

    @Override
    public Plane[] getPlanes() {
        if (this.image != null) {
            return this.image.getPlanes();
        }
        Image.Plane[] planes = this.mediaImage.getPlanes();
        // Builds an array of the same length, and each plane gets a new wrapper on every call.
        Plane[] result = new Plane[planes.length];
        for (int i = 0; i < planes.length; i++) {
            // The plane's bytes and layout, read through the plane proxy of LocationCallback.
            result[i] = new LocationCallback(planes[i], 0);
        }
        return result;
    }

    @Override
    public TaggedImageInfo getImageInfo() {
        return this.image != null ? this.image.getImageInfo() : this.mediaInfo;
    }
}
