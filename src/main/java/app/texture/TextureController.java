package app.texture;

import android.content.Context;

import app.holder.AlertBuilder;
import app.holder.AvailabilityListener;
import tasks.FrameRunnable;
import app.holder.ListenerLock;

/**
 * Mode 0 and the other modes behave identically.
 */
public final class TextureController extends AvailabilityListener implements TexturePathListener {
  public String texturePath;
  public AlertBuilder renderer;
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
   * Sets requestRender under the shared listener lock and wakes waiting threads, only while a load
   * is pending.
   */
  private void signalReady() {
    if(((TextureRenderer)renderer).pending) {
      FrameRunnable frameRunnable = this.frameRunnable;
      ListenerLock lock = AvailabilityListener.listenerLock;
      synchronized(lock) {
        frameRunnable.requestRender = true;
        lock.notifyAll();
        return;
      }
    }
  }

  @Override
  public final void refresh() {
    switch(mode){
      case 0: {
        signalReady();
        return;
      }
      default: {
        if(((TextureRenderer)renderer).pending) {
          FrameRunnable frameRunnable = this.frameRunnable;
          ListenerLock lock = AvailabilityListener.listenerLock;
          synchronized(lock) {
            frameRunnable.requestRender = true;
            lock.notifyAll();
          }
        }
        return;
      }
    }
  }
}
