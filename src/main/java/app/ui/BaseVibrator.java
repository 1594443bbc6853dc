/*
 * Abstract, so only subclasses are created, each passing its Context up to BaseRenderer.
 */
package app.ui;

import android.content.Context;

/**
 * Base of the script elements without a view of their own (vibration, module download and sync).
 */
public abstract class BaseVibrator extends BaseRenderer {

    public BaseVibrator(Context context) {
        super(context);
    }
}
