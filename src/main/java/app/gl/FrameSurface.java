/*
 * Runs one GL thread per view that waits on this object's monitor for a surface texture and a
 * render request, builds EGL on its first frame, then calls the renderer's initProgram,
 * onSizeChanged and drawFrame. The texture callbacks, setRenderMode and requestRender run on the
 * UI thread and only change shared fields and notify; the GL thread copies those fields under the
 * same lock before drawing. The client version and config chooser have to be set before the first
 * frame, since the thread reads both once while building EGL. Destroying the texture sets exiting
 * and blocks until the thread has torn EGL down.
 */
package app.gl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.TextureView;

/**
 * A texture view drawn with OpenGL ES on its own thread: the renderer draws a frame when one is
 * requested (render mode 0) or continuously (render mode 1).
 */
public class FrameSurface extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * Read both by the config chooser for the renderable type and for the context's client
     * version; a change after EGL is built has no effect.
     */
    public int clientVersion = 2;
    public EglConfigChooser configChooser;
    public GlRenderer renderer;
    /**
     * 0 draws only after requestRender or a texture callback; any other value makes the loop draw
     * again as soon as each frame is swapped.
     */
    public int renderMode = 1;

    // State shared with the GL thread, guarded by this view.
    public SurfaceTexture surfaceTexture;
    public int surfaceWidth;
    public int surfaceHeight;
    public boolean sizeChanged;
    public boolean renderRequested;
    public boolean exiting;
    /**
     * Set by setRenderer and cleared by the GL thread as its last step; onSurfaceTextureDestroyed
     * waits for it to become null.
     */
    public Thread glThread;

    public FrameSurface(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public void setEGLContextClientVersion(int version) {
        this.clientVersion = version;
    }

    public void setEGLConfigChooser(EglConfigChooser chooser) {
        this.configChooser = chooser;
    }

    /** Sets the renderer and starts the GL thread. */
    public void setRenderer(GlRenderer renderer) {
        this.renderer = renderer;
        // The thread starts at once but only waits until a surface texture arrives.
        glThread = new Thread(new Runnable() {
            @Override
            public void run() {
                renderLoop();
            }
        }, "FrameSurface GL");
        glThread.start();
    }

    /**
     * notifyAll wakes a loop waiting in mode 0, so switching to continuous starts drawing without
     * a request.
     */
    public synchronized void setRenderMode(int mode) {
        this.renderMode = mode;
        notifyAll();
    }

    /**
     * A request made while a frame draws is not lost: the loop sees the flag on its next check and
     * draws once more. Several requests before it wakes give one frame.
     */
    public synchronized void requestRender() {
        renderRequested = true;
        notifyAll();
    }

    /**
     * Asks for a first frame, so even in mode 0 the new surface is drawn once and the renderer
     * learns its size.
     */
    @Override
    public synchronized void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surfaceTexture = texture;
        surfaceWidth = width;
        surfaceHeight = height;
        sizeChanged = true;
        renderRequested = true;
        notifyAll();
    }

    /**
     * Only the size changes; the GL thread passes it to onSizeChanged before its next draw, while
     * the EGL surface stays the same.
     */
    @Override
    public synchronized void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        sizeChanged = true;
        renderRequested = true;
        notifyAll();
    }

    /**
     * Returning true lets the TextureView release the texture, so this first blocks the UI thread
     * until the GL thread has destroyed its EGL objects; wait releases the lock so that thread can
     * finish. If no renderer was ever set, glThread is null and this returns at once.
     */
    @Override
    public synchronized boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        exiting = true;
        notifyAll();
        while (glThread != null) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    /** GL thread: sets up EGL on the texture, then draws each requested frame until the surface goes. */
    public void renderLoop() {
        // Null means not yet created; the finally block relies on that to skip teardown.
        EGLDisplay display = null;
        EGLContext context = null;
        EGLSurface surface = null;
        boolean created = false;
        try {
            while (true) {
                boolean changed;
                int width;
                int height;
                synchronized (this) {
                    // Sleeps while there is no texture, or in mode 0 with nothing requested;
                    // exiting overrides both. Example: mode 0, texture present, renderRequested
                    // false, so it waits until requestRender sets the flag, then draws one frame.
                    while (!exiting && (surfaceTexture == null || (renderMode == 0 && !renderRequested))) {
                        wait();
                    }
                    if (exiting) {
                        return;
                    }
                    // The request flag, size flag and dimensions are taken together under the
                    // lock, so a frame uses one consistent size; a change during drawing sets the
                    // flags again for the next pass.
                    renderRequested = false;
                    changed = sizeChanged;
                    sizeChanged = false;
                    width = surfaceWidth;
                    height = surfaceHeight;
                }
                // Built once, on the first frame, because the window surface needs surfaceTexture.
                if (display == null) {
                    display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
                    int[] version = new int[2];
                    EGL14.eglInitialize(display, version, 0, version, 1);
                    // The same config backs both the context and the window surface.
                    EGLConfig config = configChooser.chooseConfig(display);
                    context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT,
                            new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, clientVersion, EGL14.EGL_NONE}, 0);
                    surface = EGL14.eglCreateWindowSurface(display, config, surfaceTexture, new int[]{EGL14.EGL_NONE}, 0);
                    EGL14.eglMakeCurrent(display, surface, surface, context);
                }
                // initProgram needs the context current, so it runs after EGL setup and once per
                // thread.
                if (!created) {
                    renderer.initProgram();
                    created = true;
                }
                // The first frame always has changed true, because onSurfaceTextureAvailable set
                // sizeChanged.
                if (changed) {
                    renderer.onSizeChanged(width, height);
                }
                renderer.drawFrame();
                EGL14.eglSwapBuffers(display, surface);
            }
        } catch (InterruptedException e) {
            // the view is going away
        } finally {
            // Reached on exit, interrupt or any exception from EGL or the renderer; the context is
            // released before the surface and context are destroyed and the display terminated.
            if (display != null) {
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                if (surface != null) {
                    EGL14.eglDestroySurface(display, surface);
                }
                if (context != null) {
                    EGL14.eglDestroyContext(display, context);
                }
                EGL14.eglTerminate(display);
            }
            // Cleared last so onSurfaceTextureDestroyed returns only after teardown.
            synchronized (this) {
                glThread = null;
                notifyAll();
            }
        }
    }
}
