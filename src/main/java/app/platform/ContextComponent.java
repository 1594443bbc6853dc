/*
 * Pairs a component with an optional Context. DEFAULT is a single shared instance whose context is
 * null, so code that reads context must allow for null.
 */
package app.platform;

import android.content.Context;

/**
 * A component of the container bound to a context (none for the default one).
 */
public class ContextComponent {
    public static final ContextComponent DEFAULT = new ContextComponent(null);

    public final Context context;

    public ContextComponent(Context context) {
        this.context = context;
    }
}
