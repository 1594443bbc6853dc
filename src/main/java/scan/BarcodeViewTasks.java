/*
 * Groups barcode view lifecycle calls as static methods that take the view.
 */
package scan;

import com.journeyapps.barcodescanner.BarcodeView;

/**
 * Lifecycle steps of a barcode view.
 */
public class BarcodeViewTasks {
    /** Restarts the view's camera preview. */
    public static void resume(BarcodeView view) {
        view.resume();
    }
}
