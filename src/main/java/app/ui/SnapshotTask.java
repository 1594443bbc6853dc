/*
 * Shows one frame of a frame animation on a FrameAnimationView through a texture surface. On a run
 * where the owner has no surface yet and a transform is known, it builds a TextureController,
 * sizes it to keep the animation's aspect ratio and adds it to the owner. Devices with ETC support
 * get a GLES 3 context and .pkm files; others get GLES 2 and .png. Then, if a surface exists, it
 * builds the cached file path for this task's frame and passes it to the surface with
 * onTexturePath.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.widget.FrameLayout;

import app.gl.EglConfigChooser;
import app.gl.FrameSurface;
import app.notify.DeviceUtils;
import app.notify.PscHelper;
import app.texture.TextureController;
import app.texture.TextureRenderer;

import java.util.Locale;
import java.util.Map;

public final class SnapshotTask implements Runnable {
    public final FrameAnimationView owner;
    public final int type;
    public final int frame;

    public SnapshotTask(FrameAnimationView frameAnimationView, int type, int frame) {
        this.owner = frameAnimationView;
        this.type = type;
        this.frame = frame;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FrameAnimationView frameAnimationView = this.owner;
        FrameSurface surface = frameAnimationView.callback;
        String pngExtension = ".png";
        if (surface == null) {
            Map map = frameAnimationView.transform;
            if (map != null) {
                float width = ((Number) map.get("width")).floatValue();
                float height = ((Number) frameAnimationView.transform.get("height")).floatValue();
                // Height over width of the transform, compared below with the animation's aspect
                // ratio.
                float ratio = height / width;
                String extension = DeviceUtils.supportsEtc() ? ".pkm" : ".png";
                String path;
                if (frameAnimationView.dataUrl != null && frameAnimationView.compositionName != null) {
                    // The first texture path uses the owner's currentFrame; a null dataUrl or
                    // compositionName leaves it null.
                    path = PscHelper.getCachedFilePath(frameAnimationView.dataUrl) + String.format(Locale.ENGLISH,
                            android.support.v4.media.session.a_2.y(new StringBuilder("/"), frameAnimationView.compositionName, extension),
                            Integer.valueOf(frameAnimationView.currentFrame));
                } else {
                    path = null;
                }
                if (DeviceUtils.supportsEtc()) {
                    Context context = frameAnimationView.getContext();
                    TextureController surfaceView = new TextureController(context, 1);
                    surfaceView.renderer = null;
                    surfaceView.texturePath = path;
                    surfaceView.setOpaque(false);
                    // The GLES 3 path clears the background only below API 24, while the GLES 2
                    // path always tries and ignores any failure.
                    if (Build.VERSION.SDK_INT < 24) {
                        surfaceView.setBackgroundColor(0);
                    }
                    surfaceView.setEGLContextClientVersion(3);
                    surfaceView.setEGLConfigChooser(new EglConfigChooser(surfaceView, 8, 16));
                    surfaceView.getContext();
                    surfaceView.setRenderer(surfaceView.renderer = new TextureRenderer(surfaceView, (byte) 0));
                    surfaceView.setRenderMode(0);
                    frameAnimationView.callback = surfaceView;
                } else {
                    Context context = frameAnimationView.getContext();
                    TextureController surfaceView = new TextureController(context, 0);
                    surfaceView.renderer = null;
                    surfaceView.texturePath = path;
                    surfaceView.setOpaque(false);
                    try {
                        surfaceView.setBackgroundColor(0);
                    } catch (Throwable e) {
                    }
                    surfaceView.setEGLContextClientVersion(2);
                    surfaceView.setEGLConfigChooser(new EglConfigChooser(surfaceView, 8, 16));
                    surfaceView.getContext();
                    surfaceView.setRenderer(surfaceView.renderer = new TextureRenderer(surfaceView));
                    surfaceView.setRenderMode(0);
                    frameAnimationView.callback = surfaceView;
                }
                float aspectRatio = frameAnimationView.aspectRatio;
                int layoutHeight;
                int layoutWidth;
                // -1 means fill both ways. With a 400x300 transform, ratio is 0.75: aspectRatio
                // 0.5 gives height 400*0.5 = 200 at y = (300-200)/2 = 50, and aspectRatio 1.0
                // gives width 300/1.0 = 300 at x = (400-300)/2 = 50.
                if (aspectRatio != -1.0f) {
                    if (!(aspectRatio < ratio)) {
                        layoutWidth = (int) (height * 1.0f / aspectRatio);
                        frameAnimationView.callback.setX((width - layoutWidth) / 2.0f);
                        layoutHeight = -1;
                    } else {
                        layoutHeight = (int) (width * aspectRatio);
                        frameAnimationView.callback.setY((height - layoutHeight) / 2.0f);
                        layoutWidth = -1;
                    }
                } else {
                    layoutHeight = -1;
                    layoutWidth = -1;
                }
                frameAnimationView.addView(frameAnimationView.callback, new FrameLayout.LayoutParams(layoutWidth, layoutHeight));
            }
        }
        // Type -1 sets the texture even when the owner is blinded or transparent; other types only
        // when it is not blinded and its alpha is nonzero. Nothing happens if no surface could be
        // made because the transform was null.
        if (frameAnimationView.callback != null && (this.type == -1 || !frameAnimationView.isBlinded && frameAnimationView.getAlpha() != 0.0f)) {
            String extension = DeviceUtils.supportsEtc() ? ".pkm" : pngExtension;
            // Path for this task's frame rather than the owner's currentFrame.
            String path = PscHelper.getCachedFilePath(frameAnimationView.dataUrl) + String.format(Locale.ENGLISH,
                    android.support.v4.media.session.a_2.y(new StringBuilder("/"), frameAnimationView.compositionName, extension),
                    Integer.valueOf(this.frame));
            ((TextureController) frameAnimationView.callback).onTexturePath(path);
        }
    }
}
