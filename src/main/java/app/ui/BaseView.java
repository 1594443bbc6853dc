/*
 * Builds a scale animation only once the view has a size. An unmeasured view gets a DelayedRender
 * queued on the UI thread and returns null. A transform with both width and height resets the clip
 * rectangle to the new transform size.
 */
package app.ui;

import android.content.Context;
import app.animation.AnimatedProperty;
import app.concurrent2.DelayedRender;
import app.notify.ThreadHelper;

import java.util.Map;

public class BaseView extends StackItemView {
    @Override
    public AnimatedProperty animateScale(final Map transformData) {
        // Either a completed layout or a non-zero width plus height counts as measured.
        if (this.isLaidOut() || this.getWidth() + this.getHeight() != 0) {
            return this.buildClipRectAnimation(transformData);
        }

        // not measured yet: retry once the view has been laid out
        Runnable runAnimation = new DelayedRender(11, this, transformData, false);
        ThreadHelper.runOnUiThread(runAnimation);
        // Callers receive no AnimatedProperty on the deferred path and must accept null.
        return null;
    }

    @Override
    public void setTransform(Map transformData) {
        super.setTransform(transformData);

        if (transformData != null) {
            if (transformData.containsKey("width") && transformData.containsKey("height")) {
                int width = this.getTransformWidth();
                int height = this.getTransformHeight();
                // The clip starts at the origin and spans the transform's size.
                this.clipRect.set(0, 0, width, height);
            }
        }
    }

    public BaseView(Context context) {
        super(context);
    }
}
