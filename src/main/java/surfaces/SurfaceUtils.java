/*
 * Static wrapper over AttachedSurfaceControl.applyTransactionOnDraw: the transaction is not
 * applied at once but with the next draw.
 */
package surfaces;

import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;

/** Surface helpers. */
public class SurfaceUtils {

    /** Applies transaction together with the next frame drawn into control. */
    public static void applyTransaction(AttachedSurfaceControl control, SurfaceControl.Transaction transaction) {
        control.applyTransactionOnDraw(transaction);
    }
}
