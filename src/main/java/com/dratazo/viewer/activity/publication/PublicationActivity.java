/*
 * Opens one publication in the viewer. startPublication starts this activity with a publication id
 * extra. onActivityReady registers the activity as the viewer's publication delegate and calls
 * loadPublication, which either downloads the publication or treats it as already downloaded.
 * Callbacks are ignored unless they concern currentPublication: on success the viewer displays it
 * and this activity finishes, and on failure an error dialog is posted to the UI thread. onDestroy
 * removes the delegate.
 */
package com.dratazo.viewer.activity.publication;

import app.multi.Runnable;

import app.launcher.LauncherTask;
import app.launcher.DownloadProgressUpdater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.camera.pipeline.DispatchRunnable;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.application.Application;

import java.util.Locale;

import app.packages.BaseActivity;

import app.download.PublicationManager;

import app.notify.PscHelper;

import channel2.ExceptionMessages;

public class PublicationActivity extends BaseActivity implements PSCViewer.PSCPublicationDelegate {

    public static final int initialState;
    public PSCPublication currentPublication = null;

    public static void startPublication(final Activity activity, final PSCPublication publication, final boolean animate, final Bundle data) {
        Context context = activity;
        if (activity == null) {
            context = Application.instance.getApplicationContext();
        }

        Intent newAct = new Intent(context, PublicationActivity.class);

        // The caller's bundle is copied in first, so the publication id added next replaces any
        // key of the same name that it carries.
        if (data != null) {
            Bundle bundles = new Bundle(data);
            newAct.putExtras(bundles);
        }

        if (publication != null) {
            newAct.putExtra(
                    PSCHelper.RESOURCE().getString(R.string.ext_publication_id),
                    publication.getId()
            );
        }

        // Check if we need to animate
        if (!animate) {
            newAct.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }

        // Check if we need the new task flag
        if (!(context instanceof Activity)) {
            newAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(newAct);
    }

    /**
     * Cancels any download of the previous publication before switching. An id that resolves to
     * nothing leaves currentPublication null, so every later callback is ignored.
     */
    public final void loadPublication() {
        Intent intent = getIntent();
        String publicationId = intent.getStringExtra(
                PSCHelper.RESOURCE().getString(R.string.ext_publication_id)
        );

        PSCPublication targetPublication = PSCViewer.getInstance().getPublication(publicationId);

        if (currentPublication != null) {
            currentPublication.cancelDownload();
        }

        currentPublication = targetPublication;
        if (currentPublication != null) {
            // A publication that is already downloaded goes straight to the finish handler;
            // otherwise progress and completion arrive through the delegate callbacks.
            if (currentPublication.isDownloaded()) {
                onPublicationDownloadFinish(currentPublication);
            } else {
                currentPublication.download();
            }
        }
    }

    @Override
    public final void onDestroy() {
        PSCViewer.getInstance().removePublicationDelegate(this);
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        String publicationId = intent.getStringExtra(PSCHelper.RESOURCE().getString(R.string.ext_publication_id));
        PSCPublication publication = PSCViewer.getInstance().getPublication(publicationId);

        // Reloads when the new id names a different publication or none at all; for the same
        // publication nothing is reloaded, so its download is not cancelled.
        if (publication == null || !publication.isEqual(currentPublication)) {
            loadPublication();
        }
    }

    @Override
    public final void onPublicationClosed(PSCPublication publication) {
        // Reruns the finish handling for currentPublication whatever publication closed, so a
        // close started in onPublicationDownloadFinish returns there and checks the top plane
        // again.
        onPublicationDownloadFinish(currentPublication);
    }

    @Override
    public final void onPublicationDisplayError(PSCPublication publication, PSCException error) {
        if (currentPublication == null || !currentPublication.isEqual(publication)) {
            return;
        }
        final String message = ExceptionMessages.getErrorMessage(error);

        // Progress and status text are cleared before the dialog is posted.
        setLoadingIndeterminate(Boolean.FALSE);
        setProgressHidden(true);
        setStatusText("");

        // Error alert
        PSCHelper.THREAD().runOnUiThread(new DispatchRunnable(
                this,
                message,
                new Runnable(this, 1),
                new LauncherTask(0),
                4
        ));
    }

    @Override
    public final void onPublicationDisplayed(PSCPublication publication) {
        if (currentPublication != null && currentPublication.isEqual(publication)) {
            if (!PscHelper.isDevelopmentBuild()) {
                PSCHelper.THREAD().runOnBackgroundThread(
                        new LauncherTask(5),
                        10000
                );
            }
            finish();
        }
    }

    @Override
    public final void onPublicationDownloadError(PSCPublication publication, PSCException error) {
        if (currentPublication != null && currentPublication.isEqual(publication)) {

            // Skip alert if download canceled
            if (error != null && error.getType() == PSCException.PSCExceptionType.CanceledByUser) {
                return;
            }
            Locale.getDefault();
            String message = PSCHelper.RESOURCE().getString(R.string.notification_download_failed_message);
            String errorMessage = ExceptionMessages.getErrorMessage(error);
            message += " (" + errorMessage + ")";

            setLoadingIndeterminate(Boolean.FALSE);
            setProgressHidden(true);
            setStatusText("");

            // Error alert
            PSCHelper.THREAD().runOnUiThread(new DispatchRunnable(
                    this,
                    message,
                    new Runnable(this, 1),
                    new LauncherTask(0),
                    4
            ));
        }
    }

    @Override
    public final void onPublicationDownloadFinish(PSCPublication publication) {
        if (currentPublication != null && currentPublication.isEqual(publication)) {
            PSCPublication publicationPlaneAtTop = (PSCPublication) PublicationManager.getInstance().firstPlane;
            setProgressHidden(true);
            setStatusText("");
            // Three cases, based on the publication on top. With none, it is displayed fresh. With
            // a different one, that one is closed, and onPublicationClosed re-enters this method.
            // With the same one, it is displayed with true and onPublicationDisplayed runs
            // directly, which finishes this activity.
            if (publicationPlaneAtTop == null) {
                PSCViewer.getInstance().displayPublication(currentPublication, false);
            } else if (!publicationPlaneAtTop.isEqual(currentPublication)) {
                PSCViewer.getInstance().closeCurrentPublication(false);
            } else {
                PSCViewer.getInstance().displayPublication(currentPublication, true);
                onPublicationDisplayed(currentPublication);
            }
        }
    }

    @Override
    public final void onPublicationDownloadProgress(PSCPublication publication) {
        if (currentPublication != null && currentPublication.isEqual(publication)) {
            // Each progress report posts a DownloadProgressUpdater to the UI thread instead of
            // updating views here.
            PSCHelper.THREAD().runOnUiThread(new DownloadProgressUpdater(this));
        }
    }

    @Override
    public final void onPublicationDownloadStart(PSCPublication publication) {

    }

    @Override
    public final void onPublicationUpdated(PSCPublication publication) {

    }

    @Override
    public final void onPublicationReloaded(PSCPublication publication) {

    }

    @Override
    public final void onPublicationReloading(PSCPublication publication) {

    }

    @Override
    public final void onPublicationBackPressed(PSCPublication publication) {

    }

    @Override
    public final void onActivityReady() {
        // Registering before loadPublication lets the callbacks from the download it starts reach
        // this activity; onDestroy removes the registration.
        PSCViewer.getInstance().addPublicationDelegate(this);
        loadPublication();
    }

    static {
        initialState = 0;
    }
}
