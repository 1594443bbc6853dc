/*
 * A TextureView that drives a renderer on its own GLThread and talks to it through fields on that
 * thread, guarded by one monitor shared by all instances. The EGL factories and client version
 * have to be set before setRenderer, which fills in defaults, creates the thread and starts it,
 * and most other methods expect that thread to exist already. The view listens to its own surface
 * texture, reports the surface arriving, going away or changing size to the thread, waits where
 * needed for the thread to acknowledge, and then passes each callback on to surfaceListeners.
 * Detaching asks the thread to exit, and reattaching starts a new one.
 */
package com.dratazo.sdk.core.ui.views.opengl.texture;

import eglsurface.WindowSurfaceFactory;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;

import gltexture.DefaultConfigChooser;
import gltexture.EGLConfigChooser;
import gltexture.EGLContextFactory;
import gltexture.EGLWindowSurfaceFactory;
import gltexture.GLThread;
import gltexture.GLThreadManager;
import gltexture.GLWrapper;
import video.Renderer;

import eglcontext.DefaultContextFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PSCGLTextureView extends TextureView implements TextureView.SurfaceTextureListener, View.OnLayoutChangeListener {

    /**
     * The thread gets only this weak reference, so it does not keep the view reachable, and
     * finalize can still run and stop the thread.
     */
    public final WeakReference<PSCGLTextureView> weakThis = new WeakReference<PSCGLTextureView>(this);
    /**
     * Static: every view's thread state is read and written under this one monitor, and each
     * notifyAll wakes waiters belonging to all views.
     */
    public static final GLThreadManager sGLThreadManager = new GLThreadManager();
    public final ArrayList<SurfaceTextureListener> surfaceListeners = new ArrayList<SurfaceTextureListener>();
    public EGLConfigChooser eglConfigChooser;
    public EGLContextFactory eglContextFactory;
    public EGLWindowSurfaceFactory eglWindowSurfaceFactory;
    public int eglContextClientVersion;
    public int debugFlags;
    public boolean preserveEGLContextOnPause;
    public boolean wasDetached;
    public GLThread glThread;
    public Renderer renderer;

    /**
     * Guards the configuration setters: once setRenderer has created the thread, they throw
     * IllegalStateException.
     */
    public final void checkRendererNotSet() {
        if (glThread != null) {
            throw new IllegalStateException(
                    "setRenderer has already been called for this instance.");
        }
    }

    /**
     * glThread is dereferenced directly, so setRenderer must have run; the thread picks up the
     * flag under the shared monitor.
     */
    public void requestRender() {
        GLThread glt = glThread;
        final GLThreadManager glThreadManager = sGLThreadManager;
        synchronized(glThreadManager) {
            glt.renderRequested = true;
            glThreadManager.notifyAll();
        }
    }

    /**
     * Publishes the new size, forces a render and clears resizeDone, then blocks the caller for as
     * long as every condition in the loop holds, for example until the thread sets resizeDone or
     * exits.
     */
    public final void requestResize(int width, int height) {
        GLThread glt = glThread;
        final GLThreadManager glThreadManager = sGLThreadManager;
        synchronized(glThreadManager) {
            glt.width = width;
            glt.height = height;
            glt.sizeChanged = true;
            glt.renderRequested = true;
            glt.resizeDone = false;
            glThreadManager.notifyAll();
            while ((!glt.exited) && (!glt.resizeDone) && (glt.paused)
                    && (glt.hasFocus) && (glt.shouldWait())) {
                try {
                    sGLThreadManager.wait();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag instead of dropping it; the loop still re-checks
                    // its conditions.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    @Override
    public final void finalize() throws Throwable {
        try {
            // Stops the render thread once the view becomes unreachable, and the finally block
            // makes sure super.finalize runs even if requestExit throws.
            if (glThread != null) {
                glThread.requestExit();
            }
        } finally {
            super.finalize();
        }
    }

    public int getDebugFlags() {
        return debugFlags;
    }

    public boolean getPreserveEGLContextOnPause() {
        return preserveEGLContextOnPause;
    }

    public int getRenderMode() {
        final GLThread glThread = this.glThread;
        synchronized(sGLThreadManager) {
            return glThread.renderMode;
        }
    }

    // Restarts the render thread after a detach, keeping the previous render mode.
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a view that was detached after setRenderer gets a new thread; on the first attach,
        // the thread started by setRenderer is used.
        if (wasDetached && (renderer != null)) {
            // 1 is taken as the default here: the old thread's mode is copied, and it is applied
            // to the new thread only when it differs from 1.
            int renderMode = 1;
            if (glThread != null) {
                synchronized(sGLThreadManager) {
                    renderMode = glThread.renderMode;
                }
            }
            // The new thread replaces the one asked to exit in onDetachedFromWindow and is given
            // the same weak reference.
            glThread = new GLThread(weakThis);
            if (renderMode != 1) {
                glThread.setRenderMode(renderMode);
            }
            glThread.start();
        }
        this.wasDetached = false;
    }

    @Override
    public final void onDetachedFromWindow() {
        if (glThread != null) {
            // This only requests the exit; wasDetached tells onAttachedToWindow to build a
            // replacement thread.
            glThread.requestExit();
        }
        wasDetached = true;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        getSurfaceTexture();
        // The size is new right minus left and new bottom minus top, so bounds from 0 to 640 and 0
        // to 480 give 640 by 480.
        requestResize(i3 - i, i4 - i2);
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        GLThread glThread = this.glThread;
        final GLThreadManager glThreadManager = sGLThreadManager;
        synchronized(glThreadManager) {
            // Marks the surface present, then waits until the thread clears surfaceReleased or
            // exits, so the thread has taken the surface before requestResize sends the size.
            glThread.hasSurface = true;
            glThreadManager.notifyAll();
            while (glThread.surfaceReleased && !glThread.exited) {
                try {
                    sGLThreadManager.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        requestResize(width, height);

        // Extra listeners hear about the surface only after the thread has been given both the
        // surface and its size.
        for (SurfaceTextureListener listener : surfaceListeners) {
            listener.onSurfaceTextureAvailable(surface, width, height);
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        GLThread glThread = this.glThread;
        final GLThreadManager glThreadManager = sGLThreadManager;
        synchronized(glThreadManager) {
            // Waits until the thread reports the surface released or has exited, so listeners are
            // told about the loss only after the thread has let go.
            glThread.hasSurface = false;
            glThreadManager.notifyAll();
            while ((!glThread.surfaceReleased) && (!glThread.exited)) {
                try {
                    sGLThreadManager.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }

        for (SurfaceTextureListener listener : surfaceListeners) {
            listener.onSurfaceTextureDestroyed(surface);
        }

        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        requestResize(width, height);

        for (SurfaceTextureListener listener : surfaceListeners) {
            listener.onSurfaceTextureSizeChanged(surface, width, height);
        }
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Each new frame triggers another render request, which subclasses overriding
        // requestRender can filter.
        requestRender();

        for (SurfaceTextureListener listener : surfaceListeners) {
            listener.onSurfaceTextureUpdated(surface);
        }
    }

    public void setDebugFlags(int debugFlags) {
        this.debugFlags = debugFlags;
    }

    public void setEGLConfigChooser(EGLConfigChooser eglConfigChooser) {
        checkRendererNotSet();
        this.eglConfigChooser = eglConfigChooser;
    }

    public void setEGLConfigChooser(boolean needDepth) {
        setEGLConfigChooser(new DefaultConfigChooser(this, needDepth));
    }

    public void setEGLContextClientVersion(int version) {
        checkRendererNotSet();
        eglContextClientVersion = version;
    }

    public void setEGLContextFactory(EGLContextFactory factory) {
        checkRendererNotSet();
        eglContextFactory = factory;
    }

    public void setEGLWindowSurfaceFactory(EGLWindowSurfaceFactory factory) {
        checkRendererNotSet();
        this.eglWindowSurfaceFactory = factory;
    }

    public void setGLWrapper(GLWrapper glWrapper) {
    }

    public void setPreserveEGLContextOnPause(boolean preserveOnPause) {
        preserveEGLContextOnPause = preserveOnPause;
    }

    /**
     * Goes straight to the thread, so setRenderer must have been called first.
     */
    public void setRenderMode(int renderMode) {
        glThread.setRenderMode(renderMode);
    }

    public void setRenderer(Renderer renderer) {
        checkRendererNotSet();
        // Defaults are filled in only for the chooser and factories that were not set before this
        // call.
        if (eglConfigChooser == null) {
            eglConfigChooser = new DefaultConfigChooser(this, true);
        }
        if (eglContextFactory == null) {
            eglContextFactory = new DefaultContextFactory(27, this);
        }
        if (eglWindowSurfaceFactory == null) {
            eglWindowSurfaceFactory = new WindowSurfaceFactory(23);
        }
        this.renderer = renderer;
        // Once the thread exists, checkRendererNotSet makes a second setRenderer call and later
        // configuration calls throw.
        glThread = new GLThread(weakThis);
        glThread.start();
    }

    public PSCGLTextureView(Context context) {
        super(context);
        // Registering through super makes the view receive its own surface callbacks, and extra
        // listeners go in surfaceListeners.
        super.setSurfaceTextureListener(this);
    }

}
