/*
 * Executes one deferred action, picked by the kind given to the constructor, using four untyped
 * argument slots that each branch casts for itself. Kinds 0 and 1 hand the slots to other helpers.
 * Kind 2 shows a purchase simulator dialog, 3 tears down an audio track and the shared release
 * executor, 4 shows an error dialog with a retry button, 5 runs one slot-limited file download and
 * 6 releases a preview surface. Kinds 7 to 9 forward camera capture events, and any other kind
 * finishes a login request. If the arguments do not fit the kind, the first cast fails with
 * ClassCastException.
 */
package app.camera.pipeline;

import android.app.Dialog;
import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import com.appsflyer.internal.AFd1zSDK;
import com.appsflyer.internal.AFj1sSDK;
import com.beingenious.pandahub.R;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import adapter.CompletableResult;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import requests.ApiBase;
import androidx.media3.exoplayer.audio.AudioSink.AudioTrackConfig;
import audio.MonitorTask;
import auth.LoginTask;
import auth.PendingRequest;
import app.bindings.Logger2;
import capture.CameraStateHolder;
import android.content.SharedPreferences;
import app.download.Connection;
import app.download.Request;
import app.download.AbstractDownloadRequest;
import app.dialog.DialogBuilder;
import app.dialog.DismissHandler;
import app.dialog.UpdateDialogManager;
import app.dialog.RunAction;
import app.dialog.UpdateDialogHolder;
import channel2.ExceptionMessages;
import download.DownloadManager2;
import download.ErrorReporter;
import app.analytics.service.TaskHost;
import app.notify.JsonUtils;
import logging.CameraLog;
import messaging.RemoteMessageParts;
import preview.TaskWrapper;
import scaling.DurationScaleListenerHolder;
import app.support.LocationCallback;
import app.ui.InAppPurchaseObject;
import app.ui.DialogClickListener;
import app.parcel2.AuthStore;

public final class DispatchRunnable implements Runnable {
    /**
     * The kind selects the branch in run. The order and types of the four arguments must match
     * what that branch casts them to, and nothing is checked before run.
     */
    public DispatchRunnable(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        // Only the login branch assigns this. It stays null unless the response JSON carries
        // data.generateToken.
        String token = null;
        switch (this.kind) {
            // Passes the holder, executor and message parts to prepare on the first slot.
            case 0:
                ((TrailerData) this.first).prepare((DurationScaleListenerHolder) this.second, (Executor) this.third,
                        (RemoteMessageParts) this.fourth);
                return;

            case 1:
                AFj1sSDK.b((AFj1sSDK) this.first, (Context) this.second, (Runnable) this.third, (AFd1zSDK) (this.fourth));
                return;

            case 2: {
                final InAppPurchaseObject inAppPurchaseObject = (InAppPurchaseObject) this.first;
                final PSCProjectFolderActivity baseActivity2 = (PSCProjectFolderActivity) this.second;
                final String title = (String) this.third;
                final String details = (String) this.fourth;

                // Builds the simulator view from a layout: a title, a details text and three
                // buttons whose labels come from the purchase object's resources.
                View inflate = LayoutInflater.from(baseActivity2).inflate(R.layout.iap_simulator_dialog, null);
                TextView textView = (TextView) inflate.findViewById(R.id.iap_simulator_title);
                TextView textView2 = (TextView) inflate.findViewById(R.id.iap_simulator_details);
                TextView textView3 = (TextView) inflate.findViewById(R.id.iap_simulator_btn_success);
                TextView textView4 = (TextView) inflate.findViewById(R.id.iap_simulator_btn_error);
                final TextView textView5 = (TextView) inflate.findViewById(R.id.iap_simulator_btn_reset);
                textView.setText(title);
                textView2.setText(details);
                textView3.setText(inAppPurchaseObject.getResources().getString(R.string.iap_simulator_purchase_successful));
                textView4.setText(inAppPurchaseObject.getResources().getString(R.string.iap_simulator_purchase_cancelled));
                textView5.setText(inAppPurchaseObject.getResources().getString(R.string.iap_simulator_reset));
                // The reset button stays visible only when the purchase object reports that a
                // reset is available.
                if (!inAppPurchaseObject.isResetAvailable()) {
                    textView5.setVisibility(View.GONE);
                }
                // The reset-all button is hidden in every case.
                final View findViewById = inflate.findViewById(R.id.iap_simulator_btn_reset_all);
                findViewById.setVisibility(View.GONE);
                AlertDialog create = new AlertDialog.Builder(baseActivity2).setView(inflate).create();
                // Each listener gets the same purchase object and dialog. Kinds 0, 1 and 2 match
                // the success, cancelled and reset buttons.
                textView3.setOnClickListener(new DialogClickListener(inAppPurchaseObject, create, 0));
                textView4.setOnClickListener(new DialogClickListener(inAppPurchaseObject, create, 1));
                textView5.setOnClickListener(new DialogClickListener(inAppPurchaseObject, create, 2));

                create.show();
                return;
            }

            case 3: {
                AudioTrack audioTrack = (AudioTrack) this.first;
                final LocationCallback scheduledExecutorService = (LocationCallback) this.second;
                final Handler handler = (Handler) this.third;
                final AudioTrackConfig audioTrackProudCouple = (AudioTrackConfig) this.fourth;
                try {

                    // The track is flushed and then released. The cleanup in finally runs even if
                    // either call throws.
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // The follow-up is posted only when a callback exists and the handler's looper
                    // thread is still alive, because a message posted to a dead looper is never
                    // delivered.
                    if (scheduledExecutorService != null && handler.getLooper().getThread().isAlive()) {
                        handler.post(new androidx.camera.core.impl.v0(scheduledExecutorService, audioTrackProudCouple, 28));
                    }
                    // The release counter and executor are shared statics, so they change only
                    // under the shared lock. Only the call that brings the count to zero shuts the
                    // executor down and clears it; with counts going 2, 1, 0, only the last call
                    // does this.
                    synchronized (MonitorTask.releaseLock) {
                        if (--MonitorTask.releaseCount == 0) {
                            MonitorTask.releaseExecutor.shutdown();
                            MonitorTask.releaseExecutor = null;
                        }
                    }
                }
            }
            return;

            case 4: {
                final Context context = (Context) this.first;
                final String errorMessage = (String) this.second;
                final Runnable callback = (Runnable) this.third;
                final Runnable callback2 = (Runnable) this.fourth;

                // Nothing is shown when the context cannot show dialogs.
                if (!UpdateDialogManager.canShow(context)) return;

                UpdateDialogHolder holder = UpdateDialogManager.dialog;
                // Any dialog held from an earlier call is dismissed first. If one still reports
                // showing afterwards, this call returns instead of stacking a second dialog.
                if (holder != null) holder.dismissDialog();

                holder = UpdateDialogManager.dialog;
                if (holder != null && holder.isDialogShowing()) return;

                // A fresh holder is stored before the dialog is built, so the weak reference set
                // below lands in it.
                UpdateDialogManager.dialog = new UpdateDialogHolder(0);

                DialogBuilder builder = new DialogBuilder(context);
                ContextCompat.getColor(context, R.color.red);

                builder.title = PSCHelper.RESOURCE().getString(R.string.error_dialog_title);
                // A null message falls back to the generic text returned for a null error.
                builder.message = (errorMessage == null ? ExceptionMessages.getErrorMessage(null) : errorMessage);
                builder.cancelable = false;
                builder.dismissListener = new DismissHandler(2);
                builder.positiveText =
                        PSCHelper.RESOURCE().getString(R.string.global_retry);
                builder.positiveColor = ContextCompat.getColor(context, R.color.black);
                // Retry runs the first callback. A Cancel button with the second callback is added
                // only when that callback is not null.
                builder.positiveListener = new RunAction(callback, 0);
                if (callback2 != null) {
                    builder.negativeText =
                            PSCHelper.RESOURCE().getString(R.string.global_cancel);
                    builder.negativeColor = ContextCompat.getColor(context, R.color.black);
                    builder.negativeListener = new RunAction(callback2, 1);
                }

                Dialog dialog = builder.create();
                // getClass throws NullPointerException if the holder is null. The dialog is held
                // through a weak reference, so the holder alone does not keep it reachable.
                UpdateDialogHolder currentHolder = UpdateDialogManager.dialog;
                currentHolder.getClass();
                currentHolder.target = new WeakReference<>(dialog);


                // The context is checked again just before show. An exception from show is logged
                // and does not escape run.
                if (UpdateDialogManager.canShow(context)) {
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        PSCHelper.LOG().e("Erreur lors de l'affichage du dialogue d'erreur: %s", e.getMessage());
                    }
                }
            }
            return;

            case 5: {
                final DownloadManager2 manager = (DownloadManager2) this.first;
                final CountDownLatch ckDownLatch = (CountDownLatch) this.second;
                final String name = (String) this.third;
                final ErrorReporter errorReporter = (ErrorReporter) this.fourth;

                // getClass throws NullPointerException if the manager is null.
                manager.getClass();
                try {
                    // Each download takes a permit first, which caps how many run at once and
                    // blocks until a permit is free.
                    manager.slots.acquire();
                    // Once a download has failed or been cancelled, this call only counts down the
                    // latch and returns.
                    if (manager.failed.get()) {
                        return;
                    }
                    manager.downloadFile(name, errorReporter);
                    return;
                } catch (InterruptedException unused) {
                    Logger2.get().getClass();
                    return;
                } finally {
                    // The latch is counted down on every path, including the early return and an
                    // interrupt, so a thread waiting on the latch is not left blocked by this
                    // file.
                    ckDownLatch.countDown();
                    manager.slots.release();
                }
            }

            case 6: {
                final TaskWrapper taskWrapper = (TaskWrapper) this.first;
                final Surface surface = (Surface) this.second;
                final CompletableResult surfaceRequest = (CompletableResult) this.third;
                final SurfaceRequest surfaceRequestVar = (SurfaceRequest) this.fourth;


                // Releases the pending deferrable surface, if there is one, before the Surface
                // itself.
                CameraLog.debug("TextureViewImpl", "Safe to release surface.");
                androidx.camera.core.impl.y0_2 deferrableSurface = taskWrapper.pendingSurface;
                if (deferrableSurface != null) {
                    deferrableSurface.c();
                    taskWrapper.pendingSurface = null;
                }
                surface.release();
                // The wrapper's future and request fields are cleared only if they still point at
                // the ones this task was made for. A newer request stored in the meantime is left
                // in place.
                if (taskWrapper.surfaceFuture == surfaceRequest) {
                    taskWrapper.surfaceFuture = null;
                }
                if (taskWrapper.surfaceRequest == surfaceRequestVar) {
                    taskWrapper.surfaceRequest = null;
                }

            }
            return;

            // Kinds 7, 8 and 9 pass completed, progressed and failed capture events unchanged to
            // the callback stored in the holder, on whichever thread runs this task.
            case 7:
                CameraStateHolder callbackHolder = (CameraStateHolder) this.first;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) this.second;
                CaptureRequest captureRequest = (CaptureRequest) this.third;
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) this.fourth;
                ((CameraCaptureSession.CaptureCallback) callbackHolder.callback).onCaptureCompleted(cameraCaptureSession, captureRequest, totalCaptureResult);
                return;

            case 8:

                CameraStateHolder callbackHolder2 = (CameraStateHolder) this.first;
                CameraCaptureSession cameraCaptureSession2 = (CameraCaptureSession) this.second;
                CaptureRequest captureRequest2 = (CaptureRequest) this.third;
                CaptureResult captureResult = (CaptureResult) this.fourth;
                ((CameraCaptureSession.CaptureCallback) callbackHolder2.callback).onCaptureProgressed(cameraCaptureSession2, captureRequest2, captureResult);
                return;

            case 9:

                CameraStateHolder callbackHolder3 = (CameraStateHolder) this.first;
                CameraCaptureSession cameraCaptureSession3 = (CameraCaptureSession) this.second;
                CaptureRequest captureRequest3 = (CaptureRequest) this.third;
                CaptureFailure captureFailure = (CaptureFailure) this.fourth;
                ((CameraCaptureSession.CaptureCallback) callbackHolder3.callback).onCaptureFailed(cameraCaptureSession3, captureRequest3, captureFailure);
                return;

            // Finishes a login call. The slots hold the connection error, the connection, the
            // response body and the login task.
            default: {
                final Exception error = (Exception) this.first;
                final Connection trackDownloadReservation = (Connection) this.second;
                final String message = (String) this.third;
                final LoginTask loginTask = (LoginTask) this.fourth;


                // A transport error fails the login as Unknown, with the error as the cause.
                if (error != null) {
                    Logger2.get().getClass();
                    loginTask.fail(new PSCException(PSCException.PSCExceptionType.Unknown, error));
                } else if (trackDownloadReservation.responseCode < 200 || trackDownloadReservation.responseCode >= 300) {
                    PSCException failure = new PSCException(PSCException.PSCExceptionType.Unknown, null);
                    if (trackDownloadReservation.responseCode == 401) {
                        failure = new PSCException(PSCException.PSCExceptionType.InvalidUserOrBadPassword, null);
                    }
                    Logger2.get().getClass();
                    loginTask.fail(failure);
                } else {
                    Exception jsonDataException;
                    try {
                        // For a 2xx response the body is parsed as JSON. An error found by
                        // parseError, or an exception thrown while parsing, becomes the cause used
                        // when no token is found. A null parse result leaves the cause null.
                        HashMap hashMap = (HashMap) JsonUtils.fromJson(message, HashMap.class);
                        if (hashMap != null) {
                            jsonDataException = ApiBase.parseError(hashMap);
                            if (jsonDataException == null) {
                                // The token is read only when parseError finds no error, from the
                                // generateToken entry of the data object.
                                HashMap hashMap2 = (HashMap) hashMap.get("data");
                                if (hashMap2 != null) {
                                    token = (String) hashMap2.get("generateToken");
                                }
                            }
                        } else {
                            jsonDataException = null;
                        }
                    } catch (Exception jsonDataException2) {
                        jsonDataException = jsonDataException2;
                    }

                    // When there is a token, it is stored and set as the Authorization header of
                    // the pending request, and that request is queued again with its own callback.
                    if (token != null) {
                        PendingRequest pending = loginTask.pending;
                        Request dSRequest = pending.request;

                        if (token != null) {
                            try {
                                // API 23 and later keep the whole token under one preference key.
                                if (Build.VERSION.SDK_INT >= 23) {
                                    SharedPreferences.Editor editor = AuthStore.getPreferences().edit();
                                    editor.putString("psc_auth_token", token);
                                    editor.apply();
                                } else {
                                    // Older devices store the token in three numbered parts.
                                    int ceil = (int) Math.ceil(token.length() / 3.0d);
                                    String substring;
                                    int i = 0;
                                    int i2 = 0;
                                    // Example: a 10-character token gives ceil(10 / 3.0) = 4, so
                                    // the parts are characters 0-3, 4-7 and 8-9, stored under
                                    // psc_auth_token0, psc_auth_token1 and psc_auth_token2.
                                    while (i < token.length()) {
                                        int end = i + ceil;
                                        substring = token.substring(i, Math.min(end, token.length()));
                                        AuthStore.putString("psc_auth_token" + i2, substring);
                                        i = end;
                                        i2++;
                                    }
                                }
                            } catch (Exception unused2) {
                                // A storage failure is swallowed here, so the header is still set
                                // and the request is still sent.
                                Logger2.get().getClass();
                            }
                            dSRequest.headers.setHeader("Authorization", token);
                        }
                        AbstractDownloadRequest callback = pending.callback;
                        TaskHost.getInstance().enqueueRequest(dSRequest, callback);
                    } else {
                        if (jsonDataException != null) {
                            Logger2.get().getClass();
                        }
                        // Without a token the login fails as Unknown, with the parse error as the
                        // cause, or with no cause when there was none.
                        loginTask.fail(new PSCException(PSCException.PSCExceptionType.Unknown, jsonDataException));
                    }
                }


                return;
            }
        }
    }

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
}
