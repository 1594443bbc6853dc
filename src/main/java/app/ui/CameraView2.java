/*
 * Starts the camera only when the permission check returns 0; otherwise it asks for CAMERA through
 * Dexter. On grant, SinglePermissionListener kind 0 calls startCameraUnchecked, which reaches the
 * superclass start through a private bridge.
 */
package app.ui;

import android.content.Context;

import app.notify.AppHelper;
import com.karumi.dexter.Dexter;

public final class CameraView2 extends ScriptWebView {

    public CameraView2(Context context) {
        super(context);
    }

    /**
     * Lets the listener call the superclass start directly, skipping this class's check so a grant
     * does not trigger another request.
     */
    public static void startCameraUnchecked(CameraView2 view) {
        view.superStartCamera();
    }

    @Override
    public final void startCamera() {
        Context context = AppHelper.getApplication();

        int permissionGranted = n1.f_2.a(context, "android.permission.CAMERA");

        // Only a result of 0 starts the camera at once; any other value goes to the Dexter
        // request.
        if (permissionGranted == 0) {
            super.startCamera();
        } else {
            Dexter.withActivity(AppHelper.getCurrentProjectActivity()).withPermission("android.permission.CAMERA")
                    .withListener(new SinglePermissionListener(this, 0)).onSameThread().check();
        }
    }

    private void superStartCamera() {
        super.startCamera();
    }
}
