/*
 * HTML view whose refresh runs only once camera permission is granted. Without it, the refresh
 * requests CAMERA through Dexter on the current thread and hands this view to a
 * CameraPermissionListener.
 */
package com.dratazo.sdk.core.ui.views;

import callbacks.CameraPermissionListener;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.karumi.dexter.Dexter;

import i0.h;

import utils.ActivityProvider;

public class PSCQRReaderView extends PSCHtmlView {
    public PSCQRReaderView(Context context) {
        super(context);
    }

    // Lets the permission listener run the parent refresh once camera access is granted
    public static void refreshAfterPermission(PSCQRReaderView view) {
        view.superRefreshOnMainThread();
    }

    @Override
    public void refreshOnMainThread() {
        if (h.a(ActivityProvider.getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            super.refreshOnMainThread();
        } else {
            Dexter.withActivity(ActivityProvider.getActivity()).withPermission(Manifest.permission.CAMERA).withListener(new CameraPermissionListener(this, 0)).onSameThread().check();
        }
    }

    /**
     * Lets the static helper reach the parent refresh directly, without this class's permission
     * check.
     */
    private void superRefreshOnMainThread() {
        super.refreshOnMainThread();
    }
}
