/*
 * Turns the index chosen in the chooser dialog into an Intent and starts it from the current
 * project activity. For the camera choice, it first creates an image file, shares it through a
 * FileProvider and records its uri, so the returned photo can be found later. Before launching, it
 * marks the dialog in DismissListener.chosen, so the dismiss that follows does not cancel the
 * pending file request.
 */
package dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

import java.io.File;

import app.notify.PscHelper;
import app.webview.ScrollWebView;
import app.webview.WebChromeHandler;

/**
 * Choice made in a web view's file chooser dialog (kind 1): 0 the gallery, 1 any file, 2 a photo
 * taken with the camera (its uri is kept in the web view's lastEvent). The picker answers the
 * project activity with request code 1.
 */
public class ChoiceListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public ChoiceListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // target must be a WebChromeHandler, or this cast throws.
        ScrollWebView webView = ((WebChromeHandler) target).webView;
        PSCProjectFolderActivity activity = PscHelper.getCurrentProjectActivity();
        // With no project activity, nothing is launched and the dialog stays unmarked, so its
        // dismiss ends the file request with no file.
        if (activity == null) return;
        Intent intent;
        // Cleared first, so a camera uri left from an earlier choice is never read after a gallery
        // or file pick.
        webView.lastEvent = null;
        if (which == 2) {
            try {
                File photo = ScrollWebView.createImageFile(webView, activity);
                // The authority is the package name plus .fileprovider, and it must match a
                // provider declared in the manifest.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo);
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                webView.lastEvent = uri.toString();
            } catch (Exception e) {
                // If the file or its uri cannot be made, the dialog stays unmarked, so dismissing
                // it sends null to the web view.
                return;
            }
        } else if (which == 0) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            // Any index other than 0 or 2 ends up here, for example 1 or an unexpected 5.
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
        }
        // The mark goes in before the activity starts, so a dismiss caused by the launch already
        // finds it.
        DismissListener.chosen.put(dialog, Boolean.TRUE);
        ((Activity) activity).startActivityForResult(intent, 1);
    }
}
