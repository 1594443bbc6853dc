/*
 * Dexter single-permission listener shared by several features, with kind choosing the owner's
 * type. Kind 0 starts a CameraView2's camera through its unchecked path, 1 starts a
 * SoundLevelSensor recording, and 2 or any other value starts CameraDetector detection. Denial
 * does nothing for any kind. When a rationale is due, the request always continues without showing
 * one.
 */
package app.ui;

import app.sensing.CameraDetector;
import app.sensing.SoundLevelSensor;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public final class SinglePermissionListener implements PermissionListener {
    public final int kind;
    public final Object owner;

    public SinglePermissionListener(Object owner, int index) {
        this.kind = index;
        this.owner = owner;
    }

    private final void onRationaleDenied(PermissionDeniedResponse response) {
    }

    private final void onDeniedShowSettings(PermissionDeniedResponse response) {
    }

    private final void onDeniedPermanently(PermissionDeniedResponse response) {
    }

    @Override
    public final void onPermissionDenied(PermissionDeniedResponse response) {
        // Every kind falls through with no action, so the owner gets no callback and its feature
        // stays off.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            default:
        }
    }

    @Override
    public final void onPermissionGranted(PermissionGrantedResponse response) {
        switch (this.kind) {
            case 0:
                // Uses the static bridge, which skips CameraView2.startCamera's own check so the
                // grant does not ask again.
                CameraView2.startCameraUnchecked((CameraView2) this.owner);
                break;
            case 1:
                ((SoundLevelSensor) this.owner).startRecording();
                break;
            // Kind must match the owner's type, since each branch casts; a mismatch throws
            // ClassCastException.
            case 2:
            default:
                ((CameraDetector) this.owner).startDetection();
                break;
        }
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
        switch (this.kind) {
            case 0:
                token.continuePermissionRequest();
                break;
            case 1:
                token.continuePermissionRequest();
                break;
            case 2:
            default:
                token.continuePermissionRequest();
        }
    }
}
