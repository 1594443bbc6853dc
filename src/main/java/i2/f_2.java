/*
 * Collects what a billing client is built from: a fixed Context, two untyped slots a and c, and
 * the alternative-billing flag. a() only reads that flag, which starts false.
 */
package i2;

import android.content.Context;

/**
 * Settings of the billing client before it is made: the pending purchase settings, the listener of
 * purchase updates, and whether the alternative (user choice) billing flow is on.
 */
public class f_2 {
    public final Context context;
    public Object a;
    public Object c;
    public boolean alternativeBilling;

    public f_2(Context context) {
        this.context = context;
    }

    /** Whether the client uses the alternative billing flow (off unless enabled). */
    public boolean a() {
        return alternativeBilling;
    }
}
