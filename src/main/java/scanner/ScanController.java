/*
 * Bundles the scanning activity with an inactivity timer and a Handler bound to the main looper.
 * Work from other threads can be posted to the UI thread through that Handler.
 */
package scanner;

import android.os.Handler;
import android.os.Looper;
import com.dratazo.viewer.activity.qrcode.QRCodeScanActivity;
import platform.InactivityTimer;

// Controls a scan on screen: the scanning activity, its inactivity timer, and the main thread
// handler that results are posted to.
public class ScanController {
    public final QRCodeScanActivity scannerView;
    public final InactivityTimer inactivityTimer = new InactivityTimer();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ScanController(QRCodeScanActivity scannerView) {
        this.scannerView = scannerView;
    }
}
