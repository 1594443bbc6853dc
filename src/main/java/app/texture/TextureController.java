/*
 * Receives texture file paths and hands them to the surface's TextureRenderer, requesting a render
 * only when no load is pending. While a load is pending, a new path is only stored in texturePath.
 * After drawing, the renderer clears pending and calls onTexturePath again if texturePath changed,
 * so rapid updates collapse to the latest path. Both mode values take the same steps.
 */
package app.texture;

import android.content.Context;

import app.gl.FrameSurface;

public final class TextureController extends FrameSurface implements TexturePathListener {
  public String texturePath;
  public final int mode;

  public TextureController(Context ctx, int mode) {
    super(ctx);
    this.mode = mode;
  }

  @Override
  public final void onTexturePath(final String path) {
    switch(mode){
      case 0: {
        texturePath = path;

        TextureRenderer renderer = ((TextureRenderer)this.renderer);
        // Skipping while pending keeps the renderer's path fixed during a load.
        if(renderer != null && !renderer.pending) {
          ((TextureRenderer)this.renderer).pending = Boolean.TRUE;
          ((TextureRenderer)this.renderer).path = texturePath;
          refresh();
        }
        return;
      }
      default: {
        texturePath = path;

        TextureRenderer renderer = ((TextureRenderer)this.renderer);
        if(renderer != null && !renderer.pending) {
          ((TextureRenderer)this.renderer).pending = Boolean.TRUE;
          ((TextureRenderer)this.renderer).path = texturePath;
          refresh();
        }
        return;
      }
    }
  }

  /**
   * Requests a render, which wakes the GL thread, only while a load is pending.
   */
  private void signalReady() {
    if(((TextureRenderer)renderer).pending) {
      requestRender();
    }
  }

  public final void refresh() {
    switch(mode){
      case 0: {
        signalReady();
        return;
      }
      default: {
        if(((TextureRenderer)renderer).pending) {
          requestRender();
        }
        return;
      }
    }
  }
}
