/*
 * Hosts one loaded Project on screen: a script manager (folderState.manager) owns the page
 * elements and runs the script, and this activity feeds it lifecycle, focus, memory, result,
 * configuration and push events. onCreate resolves the project from the intent's "psc_p_id" and
 * "psc_p_time" extras, starts the shared LocalServer and binds billing; onDestroy undoes all
 * three. scheduleLoad posts a deferred task that drains pendingActions and builds the views, while
 * runWhenReady queues work until the project data exists. switchProject tears the old project down
 * in a fixed order before the new one loads. Touch dispatch, an intercepting scroll container,
 * file sharing and saving, and geolocation permission callbacks fill out the screen.
 */
package com.dratazo.sdk.core.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.GeolocationPermissions;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import app.bindings.Logger2;
import bindings.PushIntents;
import app.billing.BillingManager;
import app.billing.BillingTask;
import app.push.CacheManager;
import registry.ChannelRegistry;
import connection.BillingConnectionCallback;
import app.dispatch3.TaggedDispatcher;
import app.download.PublicationManager;
import app.download.UriHolder;
import app.element.Element;
import app.io.IoUtils;
import app.folder.IdleTimeoutActivity;
import app.folder.InterceptScrollView;
import app.folder.MenuItemActionListener;
import app.folder.PublicationReloadCallback;
import app.dispatch4.ListenerAdapter;
import app.maptiles.TileTask;
import menu.FolderMenuListener;
import navigation.BackPressCallback;
import app.pager.ResultHandler;
import app.pager.WorldFragment;
import app.sensing.PermissionCallback;
import app.playback.PlaybackPositionStore;
import app.publication2.Project;
import app.publication2.PublicationCloseTask;
import app.publication3.PublicationItem;
import push.PushMessage;
import app.files.LocalServer;
import web.WebServer;
import app.sync.Releasable2;
import tasks.PendingTask;
import app.tasks.TaskRunnable;
import app.tasks.WorldFolderView;
import app.tasks.WorldViewHolder;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.notify.BuildMode;
import app.notify.DeviceUtils;
import app.notify.FileUtils;
import app.notify.JsonUtils;
import app.notify.PscHelper;
import app.notify.SnackbarHelper;
import views.ViewCache;
import app.notify.ThreadHelper;
import app.ui.ActivityMessageRunnable;
import app.ui.ChildRenderer;
import app.ui.ChildrenLayoutView;
import app.ui.DeferredTask;
import app.ui.PushPayloadView;
import app.ui.ScrollContainer;
import app.ui.TransformLayout;
import app.web.UrlIntentResolver;

import com.beingenious.pandahub.R;
import com.google.firebase.messaging.w_2;
import com.karumi.dexter.Dexter;
import com.dratazo.sdk.core.misc.gcm.PSCFcmListenerService;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCViewer;

import d.f_2;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.logging.Level;

/**
 * The screen holds at most one Project in folderState, and element callbacks, script calls and
 * layout reads all go through folderState.manager. That is why most methods here return early or
 * do nothing while folderState, its data or its manager is null.
 */
public class PSCProjectFolderActivity extends IdleTimeoutActivity implements FolderMenuListener {
    public static final int REQUEST_CODE_NONE = 0;
    /**
     * Text that onActivityResult writes to the location the user picks under request 1001; it is
     * cleared once an OK result for that request has been handled.
     */
    public String pendingFileContent;
    /**
     * Both launchers wrap registerForActivityResult results created in onCreate, because
     * registration has to happen before the activity is started.
     */
    public f_2 folderLauncher = null;
    public f_2 documentLauncher = null;
    /**
     * The Project on screen. A non-null data marks it loaded for runWhenReady, showPage,
     * createLayoutParams and openFolderContaining, and manager is the script host whose elements
     * follow this activity's lifecycle.
     */
    public Project folderState = null;
    // Set by PublicationReloadTask: reload when the screen finishes, and whether quietly.
    public Boolean reloadOnFinish = Boolean.FALSE;
    public Boolean silent = Boolean.FALSE;
    public static int defaultValue;
    // Whether the soft keyboard (ime inset) is shown.
    public boolean loaded;
    /**
     * Holds Releasable2 objects that closeStreams closes from last to first. onDestroy sets it to
     * null, so a later closeStreams call does nothing.
     */
    public ArrayList closeables = new ArrayList();
    public Boolean folderLoaded = false;
    /**
     * The InterceptScrollView that wrapContentInContainer places between contentView and its
     * parent; setBottomPadding adjusts only this container.
     */
    public InterceptScrollView interceptContainer = null;
    public ViewGroup contentView = null;
    /**
     * parentView, originalLayoutParams and originalIndex are recorded so the container takes
     * contentView's exact slot and size in the parent; wrapped stops the swap from running twice.
     */
    public ViewGroup parentView = null;
    public ViewGroup.LayoutParams originalLayoutParams = null;
    public int originalIndex = -1;
    public boolean wrapped = false;
    /**
     * Read from ViewConfiguration in onCreate; until then it is 0, so any movement at all would
     * end a tap.
     */
    public int touchSlop = 0;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, compared against each ACTION_MOVE to tell a
     * tap from a drag.
     */
    public float downX = 0.0F;
    public float downY = 0.0F;
    /**
     * Stays true from ACTION_DOWN until the finger moves beyond touchSlop, or until up or cancel;
     * the keyboard is only dismissed while it is still true.
     */
    public boolean touchTracking = false;
    // set when the touch starts outside the focused EditText
    public boolean touchOnEditText = false;
    /**
     * The view that had focus at ACTION_DOWN, captured then because focus may change before
     * ACTION_UP.
     */
    public View touchedFocusView = null;
    /**
     * Both flags go to PublicationCloseTask when the screen is destroyed.
     */
    public Boolean lastFlagA = false;
    public Boolean lastFlagB = false;
    /**
     * Computed in onCreate from the channel setup and used to lock or unlock the drawer.
     */
    public Boolean drawerEnabled = false;
    /**
     * Passed to PscHelper.applyDisplayMode on focus gain and to DeviceUtils.getScreenSize on
     * configuration change.
     */
    public int displayMode = 0;
    /**
     * The world pager built by showWorlds. switchProject and onDestroy cast it to
     * PlaybackPositionStore to clear it, so any view stored here must implement that type.
     */
    public ViewGroup overlayGroup = null;
    /**
     * Maps a permission request code to a list of maps holding "callback" and "origin". After a
     * result, that code's list is replaced with an empty one so each callback is answered once.
     */
    public final HashMap pendingPermissionRequests = new HashMap();
    /**
     * Runnables queued by runWhenReady until the project data exists. switchProject clears them so
     * work meant for the old project never runs against the new one.
     */
    public final ArrayList pendingActions = new ArrayList();

    /**
     * Runs on the caller's thread right away when data is present; otherwise it defers the
     * runnable to the queue drained by scheduleLoad's task.
     */
    public final void runWhenReady(Runnable runnable) {
        Project currentFolder = this.folderState;
        if (currentFolder == null || currentFolder.data == null) {
            pendingActions.add(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * The callback extra is inserted as a raw script argument, so it has to be a script
     * expression. For example, {"ok":true} yields window.onSchemeCalled({"ok":true}). The stored
     * web view is dropped even when the extra is missing, so it is used for at most one intent.
     */
    public static void runSchemeCallback(Intent intent) {
        if (UrlIntentResolver.callbackWebView != null) {
            String callbackObj;
            if ((callbackObj = intent.getStringExtra("psc_p_callback")) != null) {
                UrlIntentResolver.callbackWebView.evaluateJavascript("window.onSchemeCalled && window.onSchemeCalled(" + callbackObj + ")", null);
            }
            UrlIntentResolver.callbackWebView = null;
        }
    }

    /**
     * Walks from the end and re-checks the size at each step, so an index past a list that shrank
     * during an earlier close() is skipped rather than read.
     */
    public final void closeStreams() {
        if (this.closeables != null && this.closeables.size() > 0) {
            for (int i = this.closeables.size() - 1; i >= 0; i--) {
                if (i < this.closeables.size()) {
                    Releasable2 closeable = (Releasable2) this.closeables.remove(i);
                    if (closeable != null) {
                        closeable.close();
                    }
                }
            }
        }
    }

    /** Runs the pending actions and shows the worlds once the project data is there (at once when it is). */
    public final void scheduleLoad() {
        Logger2.get();
        // The Handler binds to the calling thread's looper. Posting runs the task after the
        // current message finishes; onCreate calls this before setContentView, so the task still
        // finds the content view in place.
        Handler mainHandler = new Handler();
        mainHandler.post(new DeferredTask(this, mainHandler));
    }

    /**
     * Shows the worlds of the loaded project in a pager, one view folder a page, as the overlay
     * group that the script's goToView and getCurrentWorldIndex read.
     */
    public final void showWorlds() {
        // The pager scrolls horizontally with a snap helper attached to it, so a fling settles on
        // a single page.
        WorldFolderView pager = new WorldFolderView(this, null);
        pager.setLayoutManager(new app.tasks.FocusFreeLayoutManager(LinearLayoutManager.HORIZONTAL));
        pager.snapHelper = new m5.a0_2();
        pager.snapHelper.attachToRecyclerView(pager);
        pager.folderState = this.folderState;
        // The adapter reads folderState from the pager, which is why folderState is assigned just
        // before.
        pager.pagerAdapter = new app.tasks.WorldPagerAdapter(pager, pager, 0);
        pager.setAdapter(pager.pagerAdapter);
        // Passing -1,-1 asks for a full-size view, but createLayoutParams replaces these values
        // with the project's projectMetrics when they exist.
        this.overlayGroup = pager;
        ((ViewGroup) this.findViewById(R.id.psc_project_folder_content)).addView(pager, createLayoutParams(-1, -1));
    }

    /**
     * Reuses the element the manager already caches under pageId; otherwise it builds a
     * ChildRenderer for "overview" or a ChildrenLayoutView for any other id. The new page is bound
     * and stored under that id so later calls reuse it. The page is then refreshed and moved into
     * the content container.
     */
    public final void showPage(String pageId) {
        if (this.folderState == null || this.folderState.data == null) {
            Logger2.get();
            return;
        }

        // Get or create the cached TransformLayout for this page
        TransformLayout page = null;
        // A failed or mistyped lookup is logged and treated as missing, so a fresh page is built
        // instead.
        try {
            Element existing = this.folderState.manager.getElement(pageId);
            if (existing instanceof TransformLayout) {
                page = (TransformLayout) existing;
            }
        } catch (Throwable err) {
            Logger2.get();
        }

        if (page == null) {
            ChildrenLayoutView newPage;
            if ("overview".equals(pageId)) {
                newPage = new ChildRenderer(this);
            } else {
                newPage = new ChildrenLayoutView(this);
            }
            page = newPage;
            newPage.bind(this.folderState.manager, pageId, null);
            // A transparent background lets whatever lies beneath in the container show through
            // the page.
            page.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            this.folderState.manager.putElement(pageId, page);
        }

        page.refresh();

        // Replaced on every call, so the pending action always refers to the pageId most recently
        // shown.
        page.pendingLayoutAction = new o6.n_2(5, this, pageId, false);

        FrameLayout.LayoutParams layoutParams = createLayoutParams(
                android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
                android.widget.FrameLayout.LayoutParams.WRAP_CONTENT
        );

        // addView throws when the child already has a parent, so a cached page shown again is
        // detached first.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        ((ViewGroup) this.findViewById(R.id.psc_project_folder_content)).addView(page, layoutParams);
    }

    /**
     * Runs only in the Production build mode and skips a publication that is still downloading. A
     * pending download is started with PublicationReloadCallback, while an update already
     * downloaded and waiting to show calls that callback's onComplete directly.
     */
    public final void checkForUpdate() {
        if (PscHelper.getBuildMode() == BuildMode.Production) {
            PSCViewer.getInstance();
            PSCPublication currentPublication = (PSCPublication) PublicationManager.getInstance().currentPublication;

            if (currentPublication != null && !currentPublication.isDownloading()) {
                PublicationReloadCallback callback = new PublicationReloadCallback(this);

                if (currentPublication.isUpdateWaitingToDownload()) {
                    ((PublicationItem) currentPublication).startDownload(callback, true, false);
                } else {
                    if (currentPublication.isUpdateWaitingToDisplay()) {
                        callback.onComplete(currentPublication);
                    }
                }
            }
        }
    }

    /**
     * Turns the current intent into a push. The world id comes from the WORLD_ID extra or from all
     * the extras, and the payload from the PUSH_PAYLOAD JSON or the extras. When valid, both are
     * handed off through PSCFcmListenerService's static fields, which are read and then cleared so
     * a push is used once. Non-empty content is copied into the manager, the matching folder's
     * data and the first PushPayloadView. A world id then triggers a go-to-view script event.
     */
    public final void handlePushNotification() {
        if (this.folderState == null || this.folderState.manager == null) {
            return;
        }

        PSCViewer.getInstance();
        PSCPublication currentPublication = (PSCPublication) PublicationManager.getInstance().currentPublication;
        if (currentPublication == null)
            return;

        Intent pushIntent = getIntent();
        if (pushIntent != null) {
            PushMessage message;
            if (!PushIntents.isPushIntent(pushIntent)) {
                // A non-push intent gives an empty message, which still lets a push stored earlier
                // in the static fields be handled below.
                message = new PushMessage(null, null);
            } else {
                String worldId = pushIntent.getStringExtra("com.dratazo.sdk.WORLD_ID");
                BaseBundle extras = pushIntent.getExtras();
                PushMessage extrasMessage;
                if (extras != null) {
                    HashMap extrasMap = new HashMap();
                    for (String key : extras.keySet()) {
                        extrasMap.put(key, extras.get(key));
                    }
                    extrasMessage = PSCFcmListenerService.buildMessage(null, null, null, extrasMap);
                    if (worldId == null) {
                        worldId = extrasMessage.worldId;
                    }
                } else {
                    extrasMessage = null;
                }
                String payloadJson = pushIntent.getStringExtra("com.dratazo.sdk.PUSH_PAYLOAD");
                HashMap payload;
                if (payloadJson != null && !payloadJson.isEmpty()) {
                    Map parsedPayload;
                    if (!payloadJson.isEmpty()) {
                        try {
                            // JSON that fails to parse becomes null, and buildPayload is handed
                            // that null.
                            parsedPayload = (Map) JsonUtils.fromJson(payloadJson, HashMap.class);
                        } catch (Exception e) {
                            parsedPayload = null;
                        }
                    } else {
                        parsedPayload = null;
                    }
                    payload = PSCFcmListenerService.buildPayload(parsedPayload);
                } else {
                    // With no PUSH_PAYLOAD extra, the payload found in the extras is used, or null
                    // when the intent has no extras.
                    payload = extrasMessage != null ? extrasMessage.payload : null;
                }
                message = new PushMessage(worldId, payload);
            }

            if (message.isValid()) {
                PSCFcmListenerService.worldId = message.worldId;
                PSCFcmListenerService.pushPayload = message.payload;
            }
        }

        // The explicit world id wins; the id found inside the payload's data map is only the
        // fallback used by firstNonEmpty.
        String[] worldIdCandidates = new String[2];
        worldIdCandidates[0] = PSCFcmListenerService.worldId;
        HashMap pushDataObject = PSCFcmListenerService.buildPayload(PSCFcmListenerService.pushPayload);
        worldIdCandidates[1] = PSCFcmListenerService.findWorldId(PSCFcmListenerService.getDataMap(pushDataObject));
        String worldIdPush = PSCFcmListenerService.firstNonEmpty(worldIdCandidates);
        PSCFcmListenerService.worldId = null;
        PSCFcmListenerService.pushPayload = null;

        // Stops unless at least one of these is present: a world id, title, message, sound or a
        // non-empty data map. A push carrying only an empty payload therefore changes nothing.
        if (!(PSCFcmListenerService.isNotEmpty(worldIdPush) || PSCFcmListenerService.isNotEmpty(pushDataObject.get("title")) || PSCFcmListenerService.isNotEmpty(pushDataObject.get("message")) || PSCFcmListenerService.isNotEmpty(pushDataObject.get("sound")) || !PSCFcmListenerService.getDataMap(pushDataObject).isEmpty())) {
            return;
        }

        // Set pushPayload data in the manager for the pushpayload view
        PSCV8Manager psManager = this.folderState.manager;
        HashMap pushData = PushPayloadView.copyPayload(pushDataObject);
        psManager.pushPayload = pushData;
        // pushPending stays true when no PushPayloadView exists yet; the loop below clears it only
        // after handing the payload to a view.
        psManager.pushPending = true;

        // Store the payload in the data of the current folder
        ArrayList projects = psManager.projectData;
        if (projects != null) {
            for (Object project : projects) {
                if (!(project instanceof Map)) {
                    continue;
                }
                Object folders = ((Map) project).get("folders");
                if (!(folders instanceof ArrayList)) {
                    continue;
                }
                for (Object folder : (ArrayList) folders) {
                    if (!(folder instanceof Map)) {
                        continue;
                    }
                    Map folderMap = (Map) folder;
                    // Only the folder whose "_id" equals the manager's projectId gets the payload.
                    // A folder without a "data" map gets a new one.
                    if (!psManager.projectId.equals(folderMap.get("_id"))) {
                        continue;
                    }
                    Object dataObj = folderMap.get("data");
                    Map folderData;
                    if (dataObj instanceof Map) {
                        folderData = (Map) dataObj;
                    } else {
                        folderData = new HashMap();
                    }
                    // A separate copy is stored so the folder data and the manager do not share
                    // one mutable map.
                    folderData.put("pushPayload", new HashMap(pushData));
                    folderMap.put("data", folderData);
                    break;
                }
            }
        }

        for (Map.Entry entry : (Set<Map.Entry>) psManager.elements.entrySet()) {
            Element value = (Element) entry.getValue();
            if (value instanceof PushPayloadView) {
                ((PushPayloadView) value).applyPushPayload(pushData, psManager.pushPending);
                psManager.pushPending = false;
                break;
            }
        }

        // worldIdPush is set between the quotes of a script string literal, so the id reaches the
        // script as text.
        if (worldIdPush != null) {
            // goto view
            this.folderState.manager.evaluateScript("window.core.triggerFunction('eventsListener', 'launchActions', [[{ event: 'GotoviewActionEvent', params: { actionType: 1, targetUID: '" + worldIdPush + "'} }]])",
                    null);
        }

        if (pushIntent != null) {
            // Tells PushIntents the intent has been used, along with the data map that was
            // applied.
            PushIntents.markHandled(pushIntent, PSCFcmListenerService.getDataMap(pushDataObject));
        }
    }

    /**
     * Picks a target world and state. An id that is absent or empty in savedState falls back to
     * PscHelper.startLocation's "wid" and "sid". For example, startLocation {wid:"w1", sid:"s2"}
     * sends targetUID 'w1' with stateId 's2'; with no state id only the world is targeted. Nothing
     * happens without a publication or manager.
     */
    public final void gotoSavedView() {
        PSCViewer.getInstance();
        PSCPublication publication = (PSCPublication) PublicationManager.getInstance()
                .currentPublication;
        if (publication != null) {

            // found project
            PublicationManager.getInstance().findModelById(publication.getId());
            HashMap savedState = new HashMap();
            PublicationManager.getInstance().findModelById(publication.getId());

            if (this.folderState != null && this.folderState.manager != null) {
                // get saved viewId
                String worldId = (String) savedState.get("world");
                HashMap startLocation = PscHelper.startLocation;

                if ((worldId == null || worldId.isEmpty()) && startLocation != null)
                    worldId = (String) startLocation.get("wid");

                if (worldId != null) {
                    String stateId = (String) savedState.get("state");

                    if ((stateId == null || stateId.isEmpty()) && startLocation != null)
                        stateId = (String) startLocation.get("sid");

                    if (stateId != null) {
                        // goto saved state view
                        this.folderState.manager.evaluateScript("window.core.triggerFunction('eventsListener', 'launchActions', [[{ event: 'GotoviewActionEvent', params: { actionType: 1, targetUID: '" + worldId + "', stateId: '" + stateId + "'} }]])",
                                null);
                        return;
                    }
                    // goto saved view
                    this.folderState.manager.evaluateScript("window.core.triggerFunction('eventsListener', 'launchActions', [[{ event: 'GotoviewActionEvent', params: { actionType: 1, targetUID: '" + worldId + "'} }]])",
                            null);
                }
            }
        }
    }

    /**
     * Returns false without changes when the same project is passed and switchEvenSame is false.
     * onNewIntent relies on that result to decide whether the screen was reloaded.
     */
    public final boolean switchProject(Project project, boolean switchEvenSame) {
        if (!switchEvenSame && this.folderState == project) {
            return false;
        }

        Logger2.get();

        // Teardown runs in order: streams, queued actions, pager, views. Only then is the old
        // manager released, so nothing left on screen still points at it.
        closeStreams();
        this.pendingActions.clear();

        if (this.overlayGroup != null) {
            ((PlaybackPositionStore) this.overlayGroup).clear();
            this.overlayGroup = null;
        }

        ViewGroup container = (ViewGroup) this
                .findViewById(R.id.psc_project_folder_content);

        if (container != null) {
            container.removeAllViews();
        }

        Project other = this.folderState;

        if (other != null) {
            PSCV8Manager oldFileManager = other.manager;

            if (oldFileManager != null) {
                // The old manager's activity is cleared before release, so it no longer refers to
                // this screen.
                oldFileManager.activity = null;
                oldFileManager.release();
                other.manager = null;
            }
        }

        if (other != null)
            other.data = null;

        // Loading starts only after the old project is fully released; updateOrientation then
        // points the new manager at this activity.
        this.folderState = project;
        this.scheduleLoad();
        this.updateOrientation();

        return true;
    }

    /**
     * With no manager it asks the viewer to reload the current publication and stops. When the
     * project orientation differs from the device's, it requests the project's: portrait, or
     * landscape for any other value. Otherwise it locks the current orientation, using the display
     * rotation to choose the reversed variant. Finally it binds the manager to this activity and
     * queues a TileTask with the drawer until the data is ready.
     */
    public final void updateOrientation() {
        PSCV8Manager manager = this.folderState != null
                ? this.folderState.manager
                : null;
        DrawerLayout drawer = (DrawerLayout) this
                .findViewById(R.id.psc_project_folder_drawer_layout);

        if (manager == null) {
            PSCViewer.getInstance().reloadCurrentPublication(false);

            return;
        }

        if (this.folderState != null) {
            int currentOrientation = getResources().getConfiguration().orientation;
            int projectOrientation = this.folderState.getOrientation();

            if (currentOrientation != projectOrientation) {
                if (projectOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                // Lock the current orientation, taking the display rotation into account
                Display display = null;
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

                if (wm != null) {
                    display = wm.getDefaultDisplay();
                }

                int orientation = this.getWindowManager().getDefaultDisplay()
                        .getRotation();
                int orientationConf = this.getResources().getConfiguration().orientation;

                if (display != null) {
                    orientation = display.getRotation();
                }

                // In portrait, rotations 0 and 270 give SCREEN_ORIENTATION_PORTRAIT and any other
                // rotation gives the reversed one.
                if (orientationConf == Configuration.ORIENTATION_PORTRAIT) {
                    if ((orientation == Surface.ROTATION_0)
                            || (orientation == Surface.ROTATION_270)) {
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    }
                }

                // In landscape, rotations 0 and 90 give SCREEN_ORIENTATION_LANDSCAPE; for example,
                // rotation 270 gives REVERSE_LANDSCAPE.
                if (orientationConf == Configuration.ORIENTATION_LANDSCAPE) {
                    if ((orientation == Surface.ROTATION_0)
                            || (orientation == Surface.ROTATION_90)) {
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    }
                }
            }
        }

        manager.activity = this;
        this.runWhenReady(new TileTask(8, this, drawer, false));

        for (Element element : (Collection<Element>) manager.elements.values()) {

        }
    }

    /**
     * Starts from the requested size, then lets each numeric field of the project's
     * "projectMetrics" override it. For example, {width:1024, height:768, left:0, top:40} turns
     * (-1,-1) into 1024x768 with margins 0 and 40. Fields that are missing or not numbers keep the
     * requested value.
     */
    public final FrameLayout.LayoutParams createLayoutParams(int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);

        if (this.folderState != null && this.folderState.data != null) {
            try {
                Object metricsObj = this.folderState.data.get("projectMetrics");

                if (metricsObj instanceof Map) {
                    Map m = (Map) metricsObj;
                    Object w = m.get("width");
                    Object h = m.get("height");
                    Object l = m.get("left");
                    Object t = m.get("top");

                    if (w instanceof Number)
                        params.width = ((Number) w).intValue();

                    if (h instanceof Number)
                        params.height = ((Number) h).intValue();

                    if (l instanceof Number)
                        params.leftMargin = ((Number) l).intValue();

                    if (t instanceof Number)
                        params.topMargin = ((Number) t).intValue();
                }
            } catch (Throwable err) {
                // Any error while reading the metrics is logged and the size passed in is kept.
                Logger2.get();
            }
        }

        return params;
    }

    /**
     * Without a project for the intent's id and time, the activity finishes before any layout is
     * set. Otherwise it builds the layout, drawer, billing, launchers, back handling and the
     * window-insets listener.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        this.drawerEnabled = false;

        try {
            // The server is created once and shared through LocalServer.obj. A start failure is
            // only logged, so the screen still opens.
            if (LocalServer.obj == null) {
                LocalServer.obj = new LocalServer(LocalServer.servPort);
            }
            LocalServer.obj.start();
        } catch (Exception e) {
            Logger2.get();
        }

        Project currentFolder = null;
        if (intent != null) {
            String id = intent.getStringExtra("psc_p_id");
            long t = intent.getLongExtra("psc_p_time", 0L);
            currentFolder = w_2.J().N(t, id, false);
        }

        this.folderState = currentFolder;
        if (this.folderState == null) {
            Logger2.get();
            this.finish();
        } else {
            // Called before setContentView; the posted task runs afterwards, once the layout
            // exists.
            this.scheduleLoad();

            this.setContentView(R.layout.psc_project_folder_activity);
            // Mode 16 is applied only when none of the bits in 240 are set in the window's
            // soft-input mode, so a mode already declared for the window is kept.
            if ((this.getWindow().getAttributes().softInputMode & 240) == 0) {
                this.getWindow().setSoftInputMode(16);
            }

            PSCChannel currentChannel = (PSCChannel) ChannelRegistry.getInstance().current;

            HashMap hashmap = (HashMap) ChannelRegistry.getInstance().channels;
            ArrayList list = hashmap != null ? new ArrayList(hashmap.values()) : null;

            // The drawer is enabled when the app has a channel menu, the current channel is of
            // type Multiple, or more than one channel is registered. A current channel that hides
            // its menu then turns it off again.
            if (PscHelper.hasChannelMenu()
                    || (currentChannel != null && currentChannel.getType() == PSCChannel.PSCChannelType.Multiple)
                    || (list != null && list.size() > 1)) {
                this.drawerEnabled = true;
            }

            if (this.drawerEnabled && currentChannel != null) {
                this.drawerEnabled = !currentChannel.getHideMenu();
            }

            final ViewGroup contentView = (ViewGroup) findViewById(R.id.psc_project_folder_content);
            this.contentView = contentView;
            // contentView has to be assigned first, because the wrap reads it and its parent.
            this.wrapContentInContainer();
            this.touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
            DrawerLayout drawer = (DrawerLayout) this.findViewById(R.id.psc_project_folder_drawer_layout);

            if (drawer != null) {
                // The drawer gets lock mode 0 when enabled and 1 otherwise.
                drawer.setDrawerLockMode(this.drawerEnabled ? 0 : 1);
                drawer.addDrawerListener(new MenuItemActionListener(this, 0));
            }

            this.updateOrientation();
            BillingManager billingManager = BillingManager.getInstance();
            // Billing is rebound only when another activity or none holds it. The previous holder
            // is released first, so BillingManager serves one activity at a time.
            if (billingManager.activity != this) {
                billingManager.releaseActivity(this);
                billingManager.activity = this;
                i2.f_2 clientBuilder = new i2.f_2(this);
                clientBuilder.a = new ab.f_2(17);
                clientBuilder.c = billingManager;
                // The builder requires both the purchases listener and the params, and throws
                // IllegalArgumentException if either is missing. clientBuilder.a() then chooses
                // between the two client classes.
                if (clientBuilder.c == null) {
                    throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
                }
                if (clientBuilder.a == null) {
                    throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
                }
                o6.b_2 billingClient;
                if (clientBuilder.c != null) {
                    ab.f_2 pendingParams = (ab.f_2) clientBuilder.a;
                    BillingManager purchasesListener = (BillingManager) clientBuilder.c;
                    if (clientBuilder.a()) {
                        billingClient = new o6.r_2(pendingParams, this, purchasesListener, clientBuilder);
                    } else {
                        billingClient = new o6.b_2(pendingParams, this, purchasesListener, clientBuilder);
                    }
                } else {
                    ab.f_2 pendingParams = (ab.f_2) clientBuilder.a;
                    if (clientBuilder.a()) {
                        billingClient = new o6.r_2(pendingParams, this, clientBuilder);
                    } else {
                        billingClient = new o6.b_2(pendingParams, this, clientBuilder);
                    }
                }
                billingManager.billingClient = billingClient;
                BillingTask connectedTask = new BillingTask(billingManager, 0);
                // Connects the client; BillingTask 0 runs through BillingConnectionCallback.
                billingClient.f(new BillingConnectionCallback(billingManager, connectedTask, 9));
            }

            // Paired with the unregister in onDestroy; leaving it registered would keep the
            // application context holding this finished activity.
            PscHelper.getAppContext().registerComponentCallbacks(this);
            e.a_2 folderContract = new e.a_2(4);
            this.folderLauncher = new f_2(this.registerForActivityResult(
                    folderContract,
                    new TaggedDispatcher(this, 13)));

            e.a_2 documentContract = new e.a_2(1);
            this.documentLauncher = new f_2(this.registerForActivityResult(
                    documentContract,
                    new ListenerAdapter(currentChannel, 10)));

            CacheManager cacheManager = CacheManager.getInstance();
            PSCViewer.getInstance();
            PSCChannel channel = (PSCChannel) ChannelRegistry.getInstance().current;
            if (channel != null) {
                // Registration for the current channel goes through a permission check; it is
                // skipped when there is no channel.
                cacheManager.registerWithPermissionCheck(
                        channel,
                        false);
            }

            this.getBackDispatcher().addCallback(this, new BackPressCallback(this, 2));
            View content = this.findViewById(android.R.id.content);
            ListenerAdapter insetsListener = new ListenerAdapter(this, 11);
            WeakHashMap viewCache = ViewCache.viewMap;
            ViewCache.setOnApplyWindowInsetsListener(content, insetsListener);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    /**
     * Elements resume before super.onResume. Billing queues BillingTask 1 only when this activity
     * is the one BillingManager is bound to.
     */
    @Override
    public final void onResume() {
        PSCV8Manager psManager;

        if (this.folderState != null
                && (psManager = this.folderState.manager) != null) {
            for (Element view : (Collection<Element>) psManager.elements.values()) {
                view.onResume();
            }
        }

        super.onResume();
        BillingManager billingManager = BillingManager.getInstance();
        if (this == billingManager.activity) {
            billingManager.executeOrQueue(new BillingTask(billingManager, 1));
        }
    }

    @Override
    public final void onPause() {
        PSCV8Manager psManager;

        if (this.folderState != null
                && (psManager = this.folderState.manager) != null) {
            for (Element view : (Collection<Element>) psManager.elements.values()) {
                view.onPause();
            }
        }

        super.onPause();
    }

    /**
     * Clears the start location and parameters so a later launch does not reuse them. It closes
     * the publication on a background thread, resets shared static state for the next screen,
     * releases billing and stops the local server's sockets.
     */
    @Override
    public final void onDestroy() {
        Logger2.get();
        PscHelper.startLocation = null;
        PscHelper.startParams = null;
        PscHelper.getAppContext().unregisterComponentCallbacks(this);
        SnackbarHelper.dismissCurrent();

        if (folderState != null) {
            Boolean newA = this.lastFlagA;
            Boolean newB = this.lastFlagB;
            Project finalCurrentFolder1 = this.folderState;
            // The project and both flags are captured in the task before folderState is cleared
            // below.
            ThreadHelper.runInBackground(new PublicationCloseTask(finalCurrentFolder1, newA, newB));
        }

        if (this.overlayGroup != null) {
            ((PlaybackPositionStore) this.overlayGroup).clear();
        }

        this.folderState = null;
        this.overlayGroup = null;
        this.closeables = null;
        // These statics outlive the activity, so they are reset so the next screen starts fresh.
        WorldFragment.firstLoad = true;
        WorldViewHolder.enabled = true;
        ScrollContainer.scrollOffsetCache = new HashMap();
        BillingManager billingManager = BillingManager.getInstance();
        billingManager.releaseActivity(this);

        if (LocalServer.obj == null) {
            LocalServer.obj = new LocalServer(LocalServer.servPort);
        }

        WebServer localServer = LocalServer.obj;

        try {
            // Closes the server socket and every client's two resources, iterating over a copy of
            // the client list. It then joins the server thread, which blocks until that thread
            // ends. Any failure is logged and destruction continues.
            WebServer.d(localServer.b);
            WebServer.ClientRunner runner = localServer.d;
            for (WebServer.ClientHandler handler : new ArrayList<WebServer.ClientHandler>((List) runner.c)) {
                WebServer.d(handler.a);
                WebServer.d(handler.b);
            }
            Thread serverThread = localServer.c;
            if (serverThread != null) {
                serverThread.join();
            }
        } catch (Exception e) {
            WebServer.e.log(Level.SEVERE, "Could not stop all connections", e);
        }

        super.onDestroy();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.folderState != null && this.folderState.data != null) {
            PSCV8Manager psManager = this.folderState.manager;

            if (psManager != null) {
                // Screen size is computed from the project's orientation and displayMode, not from
                // the new configuration. The script receives it through window.core.updateMetrics,
                // and ResultHandler takes the result.
                boolean isPortrait = this.folderState.getOrientation() == 1;
                Point size = DeviceUtils.getScreenSize(this.displayMode, isPortrait);
                this.folderState.manager.evaluateScript("window.core.updateMetrics(" + size.x + ", " + size.y + ")",
                        new ResultHandler(this, 3));

            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The display mode is reapplied each time focus returns, for example after a dialog
            // closes.
            PscHelper.applyDisplayMode(this, this.displayMode);
        }
        // The elements follow the screen's focus (the root element tells the script).
        if (this.folderState != null && this.folderState.manager != null) {
            for (Element view : (Collection<Element>) this.folderState.manager.elements.values()) {
                if (view instanceof TransformLayout) {
                    if (hasFocus) {
                        ((TransformLayout) view).onFocusIn();
                    } else {
                        ((TransformLayout) view).onFocusOut();
                    }
                }
            }
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        // Only level 15 exactly trims the manager; every other level goes straight to super.
        if (level == 15 && this.folderState != null) {
            PSCV8Manager psManager = this.folderState.manager;

            if (psManager != null) {
                psManager.trimMemory();
            }
        }

        super.onTrimMemory(level);
    }

    @Override
    public final void onLowMemory() {
        // Unlike onTrimMemory, this always trims when a manager exists.
        if (this.folderState != null) {
            PSCV8Manager psManager = this.folderState.manager;

            if (psManager != null) {
                psManager.trimMemory();
            }
        }

        super.onLowMemory();
    }

    /**
     * An OK result for request 1001 writes pendingFileContent as UTF-8 to the chosen URI.
     * ActivityMessageRunnable then shows 1 for success, 2 when no stream opened, and 3 on error.
     * That result is never passed on to elements. A cancelled 1001 result and every other request
     * are forwarded to all the manager's elements.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                String fileContent = this.pendingFileContent;
                try (OutputStream os = getContentResolver().openOutputStream(uri)) {
                    if (os != null) {
                        os.write(fileContent.getBytes("UTF-8"));
                        os.flush();
                        this.runOnUiThread(new ActivityMessageRunnable(this, 1));
                    } else {
                        this.runOnUiThread(new ActivityMessageRunnable(this, 2));
                    }
                } catch (Exception e) {
                    Log.e("PSCProjectFolderActivity", "Error saving file to chosen location", e);
                    this.runOnUiThread(new ActivityMessageRunnable(this, 3));
                }
            }
            this.pendingFileContent = null;
            return;
        }

        if (this.folderState != null) {
            PSCV8Manager psManager = this.folderState.manager;

            if (psManager != null) {
                for (Element view : (Collection<Element>) psManager.elements.values()) {
                    view.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent inside handlePushNotification read this new intent rather than
        // the one that started the activity.
        this.setIntent(intent);

        String id = intent.getStringExtra("psc_p_id");
        long t = intent.getLongExtra("psc_p_time", 0L);
        w_2 projectRegistry = w_2.J();
        boolean folderSwitched = false;
        Project incomingFolder = projectRegistry.N(t, id, false);

        // An intent naming a different project reloads the screen and only runs the scheme
        // callback; the saved view, push and update check are handled only when the same project
        // stays on screen.
        if (incomingFolder != null) {
            folderSwitched = this.switchProject(incomingFolder, false);

            if (folderSwitched) {
                runSchemeCallback(intent);
            }
        }

        if (folderSwitched) {
            return;
        }

        this.gotoSavedView();
        this.handlePushNotification();
        runSchemeCallback(intent);
        this.checkForUpdate();
    }

    /**
     * A tap that starts and ends outside the focused EditText, without moving past touchSlop,
     * clears its focus and hides the keyboard. For example, with a slop of 24 and a 30-pixel drag
     * the tap is dropped and focus stays. Every event is still passed to super, so children
     * receive it as usual.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            this.touchTracking = true;
            this.downX = event.getRawX();
            this.downY = event.getRawY();
            this.touchedFocusView = this.getCurrentFocus();
            this.touchOnEditText = false;

            // A zero width or height means the view has no usable bounds, so the test is skipped.
            if (this.touchedFocusView instanceof EditText && this.touchedFocusView.getWidth() > 0 && this.touchedFocusView.getHeight() > 0) {
                int[] location = new int[2];
                this.touchedFocusView.getLocationOnScreen(location);
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                // Outside means left of or above the view's screen origin, or past origin plus
                // width or height, in raw screen coordinates.
                if (rawX < location[0] || rawX > location[0] + this.touchedFocusView.getWidth()
                    || rawY < location[1] || rawY > location[1] + this.touchedFocusView.getHeight()) {
                    this.touchOnEditText = true;
                }
            }
        } else if (action == MotionEvent.ACTION_MOVE && this.touchTracking) {
            float dx = Math.abs(event.getRawX() - this.downX);
            float dy = Math.abs(event.getRawY() - this.downY);
            if (dx > this.touchSlop || dy > this.touchSlop) {
                this.touchTracking = false;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (this.touchTracking && this.touchOnEditText && this.touchedFocusView instanceof EditText) {
                this.touchedFocusView.clearFocus();
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(this.touchedFocusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            this.touchTracking = false;
            this.touchOnEditText = false;
            this.touchedFocusView = null;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            this.touchTracking = false;
            this.touchOnEditText = false;
            this.touchedFocusView = null;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Swaps contentView for interceptContainer at the same index and with the same layout params,
     * then places contentView inside the container filling it. A reused container is detached from
     * its old parent first. It starts with zero bottom padding and interception off. When
     * contentView has no ViewGroup parent it does nothing and wrapped stays false.
     */
    public final void wrapContentInContainer() {
        if (contentView != null && !this.wrapped && contentView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            this.parentView = parent;
            this.originalIndex = parent.indexOfChild(contentView);
            this.originalLayoutParams = contentView.getLayoutParams();
            parent.removeView(contentView);
            if (this.interceptContainer == null) {
                this.interceptContainer = new InterceptScrollView(this);
            } else if (this.interceptContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.interceptContainer.getParent()).removeView(this.interceptContainer);
            }
            this.interceptContainer.setLayoutParams(this.originalLayoutParams);
            this.interceptContainer.removeAllViews();
            FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.interceptContainer.addView(contentView, fillParams);
            this.setBottomPadding(0);
            this.interceptContainer.setInterceptEnabled(false);
            if (this.originalIndex >= 0) {
                parent.addView(this.interceptContainer, this.originalIndex, this.originalLayoutParams);
            } else {
                parent.addView(this.interceptContainer, this.originalLayoutParams);
            }
            this.wrapped = true;
        }
    }

    /**
     * Negative values clamp to 0, for example -50 becomes 0. Padding is set only when it changes,
     * which avoids a needless relayout.
     */
    public final void setBottomPadding(int bottomPadding) {
        if (this.interceptContainer != null) {
            int left = this.interceptContainer.getPaddingLeft();
            int top = this.interceptContainer.getPaddingTop();
            int right = this.interceptContainer.getPaddingRight();
            int bottom = Math.max(bottomPadding, 0);
            if (this.interceptContainer.getPaddingBottom() != bottom) {
                this.interceptContainer.setPadding(left, top, right, bottom);
            }
        }
    }

    /**
     * Returns a content URI under the package's ".fileprovider" authority, or null. A "data:" URL
     * is written to a file and shared directly. Other URLs are resolved to a project file, copied
     * to a temporary "share" file in the external pictures directory, and that copy is shared. Any
     * failure returns null.
     */
    public final UriHolder resolveShareContent(String shareUrl) {
        if (shareUrl.startsWith("data:")) {
            Uri uri = null;
            if (shareUrl.startsWith("data:")) {
                try {
                    File file = FileUtils.writeDataUrlToFile(this, shareUrl);
                    uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (uri != null) {
                String mimeType = FileUtils.getMimeType(uri.getPath());
                return new UriHolder(23, mimeType, uri, false);
            }
            return null;
        }
        File file;
        // An "-extract/" URL is split into a zip name and an inner path. For example,
        // "pub/abc-extract/img/a.png" resolves "pub/abc.zip" and then "<zip path>/img/a.png". When
        // that file is missing, FileUtils.getBasePath() plus the URL is tried.
        int packageNameStart = shareUrl.indexOf("-extract/");
        if (packageNameStart != -1) {
            String materialFile = shareUrl.substring(packageNameStart + "-extract/".length());
            String zipFileName = shareUrl.substring(0, packageNameStart) + ".zip";
            File zipFile = PscHelper.getProjectFile(zipFileName);
            file = new File(zipFile.getPath() + "/" + materialFile);
        } else {
            file = PscHelper.getProjectFile(shareUrl);
        }
        if (!file.exists()) {
            file = new File(FileUtils.getBasePath() + shareUrl);
        }
        if (file.exists()) {
            try {
                String extension = MimeTypeMap.getFileExtensionFromUrl(shareUrl);
                if (extension == null || extension.isEmpty()) {
                    // A URL with no extension is treated as "jpg", which picks the MIME type and
                    // the temporary file's suffix.
                    extension = "jpg";
                }
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                String suffix = "." + extension;
                File tmpFile = null;
                try {
                    File cacheDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    tmpFile = File.createTempFile("share", suffix, cacheDir);
                } catch (Exception e3) {
                }
                IoUtils.copy(file, tmpFile);
                String packageName = PscHelper.cachedGroupPath;
                if (packageName == null) {
                    // This exception is caught just below, so a missing PscHelper.cachedGroupPath
                    // makes the method return null.
                    throw new RuntimeException("Application not set yet!");
                }
                Uri uri = FileProvider.getUriForFile(this, packageName + ".fileprovider", tmpFile);
                return new UriHolder(23, type, uri, false);
            } catch (Exception e2) {
                return null;
            }
        }
        return null;
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        ArrayList pendingRequests = (ArrayList) this.pendingPermissionRequests.get(requestCode);
        if (pendingRequests != null) {
            // Whether the request was granted is read from the first result only, and it needs at
            // least one result. Each queued geolocation callback gets that answer for its origin,
            // without asking the system to remember it.
            boolean allPermissionsGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

            for (HashMap pendingMap : (ArrayList<HashMap>) pendingRequests) {
                Object callback = pendingMap.get("callback");
                Object origin = pendingMap.get("origin");

                if (callback instanceof GeolocationPermissions.Callback) {
                    ((GeolocationPermissions.Callback) callback).invoke((String) origin, allPermissionsGranted, false);
                }
            }

            this.pendingPermissionRequests.put(requestCode, new ArrayList());
        }
    }

    /**
     * Does nothing unless all three arguments are non-null. From API level R (30) the PendingTask
     * runs on a background thread right away. Earlier levels first ask for WRITE_EXTERNAL_STORAGE
     * through Dexter on the current activity, and PermissionCallback then runs the same task.
     */
    public final void saveFileToStorage(final String fileContent, final String fileUrl, final String type) {
        if (fileContent == null || fileUrl == null || type == null) {
            return;
        }

        PendingTask runnable = new PendingTask(this, fileUrl, fileContent, type, 13);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            ThreadHelper.runInBackground(runnable);
            return;
        }
        Dexter.withActivity(PscHelper.getCurrentActivity()).withPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new PermissionCallback(runnable, 5)).onSameThread().check();
    }

    /**
     * Finds the first folder, in "viewFolderIds" order, whose list in "worldIds" contains the
     * world id, and posts a TaskRunnable with that index to the main thread. For example, ids
     * ["f1","f2"] with {f2:["w9"]} give index 1 for "w9". Missing or mistyped data, or an unknown
     * id, does nothing.
     */
    public final void openFolderContaining(String worldId) {
        if (this.folderState == null || this.folderState.data == null) {
            Logger2.get();
            return;
        }

        ArrayList folderIds = null;
        Map worldIdsObj = null;

        try {
            Object folderIdsObj = this.folderState.data.get("viewFolderIds");
            Object worldObj = this.folderState.data.get("worldIds");

            if (folderIdsObj instanceof ArrayList) {
                folderIds = (ArrayList) folderIdsObj;
            }

            if (worldObj instanceof Map) {
                worldIdsObj = (Map) worldObj;
            }
        } catch (Throwable err) {
            Logger2.get();
        }

        if (folderIds != null && worldIdsObj != null) {
            for (int i = 0; i < folderIds.size(); i++) {
                Object folderId = folderIds.get(i);
                ArrayList worldIdsInFolder = (ArrayList) worldIdsObj.get(folderId);

                if (worldIdsInFolder != null && worldIdsInFolder.indexOf(worldId) != -1) {
                    ThreadHelper.runOnMainThread(new TaskRunnable(i, 5, this));
                    return;
                }
            }
        }
    }
}
