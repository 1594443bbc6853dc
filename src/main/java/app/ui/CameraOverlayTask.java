/*
 * Opens or closes a full-screen camera scanning overlay for a BarcodeScannerView, depending on the
 * action value. Opening pauses the shared "cameraDetector" if it is running and registers the
 * scanner view as an overlay. It then builds a new CameraDetector and CameraView, registers both
 * with the manager, shows the camera preview inside the "overview" container and starts the new
 * detector on the camera's output. Closing undoes these steps in reverse and restarts the shared
 * detector if opening had paused it. The scanning flag on the view stops a second open or a second
 * close from running twice.
 */
package app.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

import app.sensing.CameraDetector;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A one-shot task; the owner's fields carry all state between an open run and the later close run.
 */
public final class CameraOverlayTask implements Runnable {
    public final int action;
    public final BarcodeScannerView owner;

    public CameraOverlayTask(BarcodeScannerView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int i = this.action;
        BarcodeScannerView barcodeView = this.owner;
        // 0 opens the camera overlay, any other value closes it
        switch (i) {
            case 0:
                // An open while the overlay is already open, or with no manager, does nothing.
                if (!barcodeView.scanning && barcodeView.manager != null) {
                    // Clears the previous session's result and miss counter so the new scan starts
                    // fresh.
                    barcodeView.lastValue = null;
                    barcodeView.missCount = 0;
                    CameraDetector detector = (CameraDetector) ((PSCV8Manager) barcodeView.manager).getView("cameraDetector");
                    // Remembers whether the shared detector was running, so closing restarts it
                    // only in that case.
                    barcodeView.paused = detector != null && detector.running;
                    if (barcodeView.paused) {
                        detector.pause();
                    }
                    ((PSCV8Manager) barcodeView.manager).overlayHost.overlays.add(barcodeView);
                    ViewGroup overview = (ViewGroup) ((PSCV8Manager) barcodeView.manager).getView("overview");
                    // The container is painted black behind the preview and reset to transparent
                    // on close.
                    overview.setBackgroundColor(Color.BLACK);

                    barcodeView.detector = new CameraDetector(barcodeView.getContext());
                    // The new detector is attached under the view's detectorName and then
                    // registered under its own identifier.
                    barcodeView.detector.attachToManager(barcodeView.manager, barcodeView.detectorName, new LinkedHashMap());
                    ((PSCV8Manager) barcodeView.manager).register(barcodeView.detector.identifier, barcodeView.detector);

                    barcodeView.frameHandler = new CameraView(barcodeView.getContext(), barcodeView.detectorName);
                    barcodeView.frameHandler.attachToManager(barcodeView.manager,
                            android.support.v4.media.session.a_2.y(new StringBuilder(), barcodeView.proxyId, "camera"),
                            new LinkedHashMap());
                    LinkedHashMap cameraSettings = CameraSettings.values;
                    // A facingMode of "user" selects the front camera; any other value, null
                    // included, selects the back camera.
                    barcodeView.frameHandler.setPosition(("user".equals(barcodeView.facingMode)) ? "front" : "back");
                    ((PSCV8Manager) barcodeView.manager).register(barcodeView.frameHandler.getProxyId(), barcodeView.frameHandler);

                    // The camera is loaded before it is started.
                    barcodeView.frameHandler.onLoad(null);
                    barcodeView.frameHandler.onStart();

                    ArrayList arrayList = new ArrayList();
                    arrayList.add(barcodeView.proxyId);
                    // The preview is sent to the scanner view, identified by its proxyId.
                    barcodeView.frameHandler.setPreviewTargets(arrayList);

                    // Both -1 values mean MATCH_PARENT, so the camera view fills the container and
                    // is centred.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                    overview.addView(barcodeView.frameHandler, params);

                    Map targetMap = new LinkedHashMap();
                    // The detector reads frames from the camera's proxy id, which is mapped to 0.
                    targetMap.put(barcodeView.frameHandler.getProxyId(), 0);
                    barcodeView.detector.setTargets(targetMap);
                    barcodeView.detector.start();
                    // Set only after every step has succeeded; the close branch depends on it.
                    barcodeView.scanning = true;
                    return;
                }
                return;
            default:
                // A close while no overlay is open, or with no manager, does nothing.
                if (barcodeView.scanning && barcodeView.manager != null) {
                    ((PSCV8Manager) barcodeView.manager).overlayHost.overlays.remove(barcodeView);
                    ViewGroup overviewGroup = (ViewGroup) ((PSCV8Manager) barcodeView.manager).getView("overview");
                    if (!(overviewGroup == null || barcodeView.frameHandler == null)) {
                        overviewGroup.removeView(barcodeView.frameHandler);
                        overviewGroup.setBackgroundColor(Color.TRANSPARENT);
                    }
                    // Each piece is paused or unregistered before it is unloaded, and its field is
                    // cleared so a later open builds new ones.
                    if (barcodeView.detector != null) {
                        barcodeView.detector.pause();
                        ((PSCV8Manager) barcodeView.manager).unregister(barcodeView.detector.identifier);
                        barcodeView.detector.unload();
                        barcodeView.detector = null;
                    }
                    if (barcodeView.frameHandler != null) {
                        ((PSCV8Manager) barcodeView.manager).unregister(barcodeView.frameHandler.getProxyId());
                        barcodeView.frameHandler.unload();
                        barcodeView.frameHandler = null;
                    }
                    if (barcodeView.paused) {
                        CameraDetector resumedDetector = (CameraDetector) ((PSCV8Manager) barcodeView.manager).getView("cameraDetector");
                        if (resumedDetector != null) {
                            // The detector's current targets are saved, cleared, and set again
                            // after the pause, so it restarts with the same targets it had.
                            Map targets = resumedDetector.targets;
                            resumedDetector.setTargets(new LinkedHashMap());
                            resumedDetector.pause();
                            resumedDetector.setTargets(targets);
                            resumedDetector.start();
                        }
                    }
                    // Both flags are reset, so the next open captures the shared detector's state
                    // again.
                    barcodeView.paused = false;
                    barcodeView.scanning = false;
                    return;
                }
                return;
        }
    }
}
