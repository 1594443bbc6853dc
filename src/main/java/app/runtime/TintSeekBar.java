/*
 * TintSeekBar is a SeekBar that applies theme tinting in its constructor and hands an extra tint
 * drawable to a helper that loads the tint attributes. State changes are pushed into that drawable
 * and it is redrawn only when its state actually changed; jumps and drawing are forwarded to it,
 * with the tint drawn after the bar.
 */
package app.runtime;

import app.parcel2.CameraManagerHolder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.appsflyer.R;

public final class TintSeekBar extends SeekBar {
   public final CameraManagerHolder tintHelper;

   public TintSeekBar(Context context, AttributeSet attrs) {
      super(context, attrs, R.attr.seekBarStyle);
      ThemeTinter.apply(this, this.getContext());
      this.tintHelper = new CameraManagerHolder(this);
      this.tintHelper.loadFromAttributes(attrs, R.attr.seekBarStyle);
   }

   @Override
   public final void drawableStateChanged() {
      super.drawableStateChanged();
      CameraManagerHolder helper = this.tintHelper;
      View view = helper.view;
      Drawable tintDrawable = helper.tintDrawable;
      if (tintDrawable != null) {
         // invalidateDrawable is called only when the drawable is stateful and setState reports a
         // change, which avoids needless redraws.
         if (tintDrawable.isStateful() && tintDrawable.setState(view.getDrawableState())) {
            view.invalidateDrawable(tintDrawable);
         }

      }
   }

   @Override
   public final void jumpDrawablesToCurrentState() {
      super.jumpDrawablesToCurrentState();
      Drawable tintDrawable = this.tintHelper.tintDrawable;
      if (tintDrawable != null) {
         tintDrawable.jumpToCurrentState();
      }
   }

   @Override
   public final synchronized void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      this.tintHelper.drawTint(canvas);
   }
}
