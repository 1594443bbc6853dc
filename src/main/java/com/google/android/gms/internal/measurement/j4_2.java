/*
 * Adapts a platform ImageReader to the h1_2 camera-image interface. Size, format, capacity,
 * surface and close go straight to the reader. Acquired images are wrapped in PlayerImpl, while a
 * null image stays null. l() installs the availability listener, which is posted on the main
 * looper and then handed to the caller's executor; d() removes it.
 */
package com.google.android.gms.internal.measurement;

import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.concurrent.Executor;

import androidx.camera.core.impl.g1_2;
import androidx.camera.core.impl.h1_2;
import app.camera.pipeline.CameraImage;
import app.camera.pipeline.PlayerImpl;

/** An ImageReader seen as a reader of camera images (h1_2). */
public class j4_2 implements h1_2 {
    public final ImageReader reader;

    public j4_2(ImageReader reader) {
        this.reader = reader;
    }

    private static CameraImage wrap(Image image) {
        // acquireNextImage and acquireLatestImage give null when no image is queued, so callers of
        // j() and a() must handle null.
        return image != null ? new PlayerImpl(image) : null;
    }

    @Override
    public int getWidth() {
        return this.reader.getWidth();
    }

    @Override
    public int getHeight() {
        return this.reader.getHeight();
    }

    @Override
    public int c() {
        return this.reader.getImageFormat();
    }

    @Override
    public int i() {
        return this.reader.getMaxImages();
    }

    @Override
    public CameraImage j() {
        return wrap(this.reader.acquireNextImage());
    }

    @Override
    public CameraImage a() {
        return wrap(this.reader.acquireLatestImage());
    }

    /** The listener is called on the executor each time an image is available. */
    @Override
    public void l(final g1_2 listener, final Executor executor) {
        // The reader callback runs on a main-thread Handler and only forwards to the executor; the
        // listener receives this adapter, not the raw reader, so it acquires images through j() or
        // a().
        this.reader.setOnImageAvailableListener(r -> executor.execute(() -> listener.b(j4_2.this)), new Handler(Looper.getMainLooper()));
    }

    @Override
    public void d() {
        // A null listener stops further callbacks, but a task already handed to the executor can
        // still run.
        this.reader.setOnImageAvailableListener(null, null);
    }

    @Override
    public void close() {
        this.reader.close();
    }

    @Override
    public Surface getSurface() {
        return this.reader.getSurface();
    }
}
