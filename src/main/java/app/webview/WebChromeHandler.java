/*
 * Handles browser-chrome requests from a ScrollWebView: geolocation prompts, media permission
 * requests, fullscreen custom views and file choosers. Geolocation is allowed at once when the
 * location permission is held. Otherwise the prompt is parked on the current
 * PSCProjectFolderActivity under request code 1 and a permission request is raised, leaving the
 * answer to whoever handles the result. Fullscreen state is kept in fields, so onHideCustomView
 * can put back the system UI flags and orientation that onShowCustomView recorded.
 */
package app.webview;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.karumi.dexter.Dexter;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

import app.maptiles.PermissionHelper;
import app.notify.PscHelper;
import app.sensing.PermissionCallback;

import content.PermissionCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class WebChromeHandler extends WebChromeClient {

    public final ScrollWebView webView;
    public CustomViewCallback customViewCallback;
    public View customView;
    public int savedUiVisibility;
    public int savedOrientation;

    public WebChromeHandler(ScrollWebView webView) { this.webView = webView; }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        Integer requestCode = 1;
        final Activity activity = PscHelper.getCurrentActivity();
        // Below API 23 there are no runtime permissions, so the permission counts as held.
        boolean hasPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
            || PermissionCheck.check(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            // If the permission is permanently denied, nothing is requested and the prompt is left
            // unanswered.
            if (!PermissionHelper.isPermanentlyDenied(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Only a PSCProjectFolderActivity can hold the pending prompt. With any other
                // activity the permission is still requested, but the prompt is not kept.
                if (activity instanceof PSCProjectFolderActivity) {
                    HashMap<String, Object> request = new HashMap();
                    request.put("origin", origin);
                    request.put("callback", callback);
                    // Keep the prompt so it can be answered once the permission result arrives.
                    HashMap pendingRequests = ((PSCProjectFolderActivity) activity).pendingPermissionRequests;
                    ArrayList requests = (ArrayList) pendingRequests.get(requestCode);
                    if (requests == null) {
                        requests = new ArrayList();
                        pendingRequests.put(requestCode, requests);
                    }
                    requests.add(request);
                }
                // Request code 1 matches the key the prompt was stored under.
                PermissionHelper.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
            return;
        }
        // Allows this origin without retaining the decision, since the third argument is false.
        callback.invoke(origin, true, false);
    }

    @Override
    public final void onHideCustomView() {
        Activity activity = PscHelper.getCurrentActivity();
        ((FrameLayout) activity.getWindow().getDecorView()).removeView(this.customView);
        this.customView = null;
        activity.getWindow().getDecorView().setSystemUiVisibility(this.savedUiVisibility);
        activity.setRequestedOrientation(this.savedOrientation);
        this.customViewCallback.onCustomViewHidden();
        this.customViewCallback = null;
    }

    @Override
    @TargetApi(23)
    public final void onPermissionRequest(final PermissionRequest request) {
        // The page's whole resource list is granted or denied as one, and the dialog cannot be
        // dismissed without a choice.
        new AlertDialog.Builder(PscHelper.getCurrentActivity())
            .setTitle(String.valueOf(request.getOrigin()))
            .setMessage("This page wants to use protected media resources such as the camera or microphone. Allow?")
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) { request.grant(request.getResources()); }
            })
            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) { request.deny(); }
            })
            .show();
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        Activity activity = PscHelper.getCurrentActivity();
        // A second show request while a view is already shown hides the current view and does not
        // show the new one.
        if (this.customView != null) {
            onHideCustomView();
            return;
        }
        this.customView = view;
        // The system UI flags and orientation are saved before they are changed, so
        // onHideCustomView can restore them.
        this.savedUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        this.savedOrientation = activity.getRequestedOrientation();
        this.customViewCallback = callback;
        ((FrameLayout) activity.getWindow().getDecorView()).addView(this.customView, new FrameLayout.LayoutParams(-1, -1));
        activity.getWindow().getDecorView().setSystemUiVisibility(3846);
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        ScrollWebView androidWebView = this.webView;
        // The callback is stored on the web view for later use, since nothing in this method
        // answers it. Returning true tells WebView that the chooser request is being handled.
        androidWebView.fileCallback = filePathCallback;
        List<String> permissions = new ArrayList();
        permissions.add(Manifest.permission.CAMERA);
        Dexter.withActivity(PscHelper.getCurrentProjectActivity()).withPermissions(permissions).withListener(new PermissionCallback(this, 3)).onSameThread().check();
        return true;
    }

}
