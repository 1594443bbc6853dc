package drawables;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/** A drawable that animates itself once started. */
public abstract class AnimatedDrawable extends Drawable implements Animatable {

    /** The bytes its frames take in memory. */
    public abstract int getSize();
}
