package app.camera.pipeline;

import java.util.ArrayList;

import app.camera.info.TaggedImageInfo;
import media.CameraHost;

/** An image that forwards to another one and tells its listeners when it is closed. */
public class PlayerImpl implements CameraImage {

    public final CameraImage image;
    public final ArrayList<CameraHost> closeListeners = new ArrayList<>();

    public PlayerImpl(CameraImage image) {
        this.image = image;
    }

    public synchronized void addOnImageCloseListener(CameraHost listener) {
        this.closeListeners.add(listener);
    }

    /** Closes the image, then tells each listener; a failing listener does not stop the others. */
    @Override
    public void close() {
        this.image.close();
        ArrayList<CameraHost> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(this.closeListeners);
        }
        for (CameraHost listener : listeners) {
            try {
                listener.onImageClosed(this);
            } catch (Exception e) {
                android.util.Log.e("PlayerImpl", "Image close listener failed", e);
            }
        }
    }

    @Override
    public android.media.Image toMediaImage() {
        return this.image.toMediaImage();
    }

    @Override
    public int getWidth() {
        return this.image.getWidth();
    }

    @Override
    public int getHeight() {
        return this.image.getHeight();
    }

    @Override
    public int getFormat() {
        return this.image.getFormat();
    }

    @Override
    public Plane[] getPlanes() {
        return this.image.getPlanes();
    }

    @Override
    public TaggedImageInfo getImageInfo() {
        return this.image.getImageInfo();
    }
}
