/*
 * Adapts a publication model held by PublicationManager to the SDK's PSCPublication contract.
 * Almost every method first resolves the model through getModel(), which caches the manager's
 * lookup, then reads from it, and falls back to a neutral value when no model is found. Download
 * state is never stored here. It is read from DownloadRegistry using a key built from the model's
 * update time and project id, so every method that builds that key must build it the same way.
 * startDownload either queues a background DownloadJob to refresh, or registers a DownloadTask and
 * runs a DownloadRunnable.
 */
package app.publication3;

import jobs.DownloadJob;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.beingenious.pandahub.R;
import com.google.firebase.messaging.w_2;
import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.core.users.PSCUserModel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;

import app.bindings.AppPaths;
import app.bindings.Logger2;
import app.download.PublicationManager;
import app.notify.PscHelper;
import app.notify.ThreadHelper;
import app.holder.SessionStore;
import viewer.DelegateRegistry;
import viewer.PublicationEvent;
import download.DownloadRegistry;
import download.DownloadStatus;
import download.DownloadTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Implements PSCPublication as a SDK contract representation.
 *
 * The backing model is looked up lazily through getModel().
 */
public final class PublicationItem extends PSCPublication {

    /**
     * Cached result of getModel(). Once it is set it is not looked up again, so a model replaced
     * in PublicationManager is only seen if this field is cleared.
     */
    public PSCPublicationModel model = null;
    /**
     * Set when startDownload queues a DownloadJob, so repeated calls don't queue a second one;
     * nothing in this class clears it.
     */
    public boolean downloadQueued = false;

    public static ArrayList placeholderIcons = null;

    /**
     * Built on the first call and then shared by every instance. getPlaceHolder indexes into this
     * list by a sum over the id, so its order and size decide which drawable each publication
     * gets.
     */
    public static ArrayList getPlaceholders() {
        if (placeholderIcons == null) {
            placeholderIcons = new ArrayList();
            placeholderIcons.add(R.drawable.psc_publication_placeholder_48c17b_70dp);
            placeholderIcons.add(R.drawable.psc_publication_placeholder_6485a0_70dp);
            placeholderIcons.add(R.drawable.psc_publication_placeholder_c6ada8_70dp);
            placeholderIcons.add(R.drawable.psc_publication_placeholder_f4635b_70dp);
            placeholderIcons.add(R.drawable.psc_publication_placeholder_9370d8_70dp);
            placeholderIcons.add(R.drawable.psc_publication_placeholder_f4b44d_70dp);
            placeholderIcons.add(R.drawable.psc_publication_placeholder_1690f5_70dp);
            placeholderIcons.add(R.drawable.psc_publication_placeholder_ff1d89_70dp);
            placeholderIcons.add(R.drawable.psc_publication_placeholder_1ed3a3_70dp);
        }
        return placeholderIcons;
    }

    @Override
    public final PSCException remove() {
        // Publications owned by the current user, or whose model reports shared, are refused. The
        // error is returned rather than thrown, and null means the removal went ahead.
        if (isMy() || isDebug()) {
            return new PSCException(PSCException.PSCExceptionType.NotAllowed);
        }
        PublicationManager.getInstance().remove(this);
        PublicationManager.getInstance().reset();
        return null;
    }

    /**
     * Reports the model's shared flag, and false when no model is found.
     */
    @Override
    public final boolean isDebug() {
        PSCPublicationModel model = getModel();
        if (model != null) {
            return model.getShared();
        }
        return false;
    }

    @Override
    public final boolean isDisplaying() {
        // Compares through isEqual, which goes by model id rather than reference, so another
        // PublicationItem for the same model also counts as displayed.
        PSCPublication displayed = (PSCPublication) PublicationManager.getInstance().currentPublication;
        return displayed != null && displayed.isEqual(this);
    }

    @Override
    public final boolean isMy() {
        PSCPublicationModel model = getModel();
        if (model != null) {
            PSCUserModel user = SessionStore.getInstance().getCurrentUser();
            if (user != null) {
                String userId = user.getId();
                String projectUserId = model.getUserId();
                // True only when a model and a signed-in user both exist and the user's id matches
                // the model's user id; a null user id never matches.
                if (userId != null && userId.equals(projectUserId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void cancelDownload() {
        PSCPublicationModel model = getModel();
        if (model != null) {
            // Builds the same key as getDownloadState and startDownload. Because the key includes
            // the update time, a task started for an older version of the model is not found and
            // is not cancelled.
            String key = DownloadTask.buildKey(model.getUpdatedAt(), model.getProjectId(), null);
            DownloadTask task = DownloadRegistry.getInstance().find(key);
            if (task != null) {
                task.cancel();
            }
        }
    }

    @Override
    public final void cleanCache(PSCPublicationCacheCallback callback) {
        // Returns at once; the clearing happens in CacheCleanTask on a background thread, which
        // receives the callback.
        ThreadHelper.runInBackground(new CacheCleanTask(this, this, callback));
    }

    @Override
    public final void download() {
        // Same as startDownload with no callback, playback events enabled and no autoplay, so the
        // call goes through the refresh check first.
        startDownload(null, false, false);
    }

    @Override
    public final HashMap getCurrentProject() {
        PSCPublicationModel model = getModel();
        if (model != null) {
            return model.getCurrentProject();
        }
        return null;
    }

    @Override
    public final String getCurrentProjectKey() {
        PSCPublicationModel model = getModel();
        if (model != null) {
            return model.getCurrentProjectKey();
        }
        // Without a model the key falls back to "tablet".
        return "tablet";
    }

    @Override
    public final PSCPublicationDownloadState getDownloadState() {
        PSCPublicationModel model = getModel();
        if (model != null) {
            String key = DownloadTask.buildKey(model.getUpdatedAt(), model.getProjectId(), null);
            DownloadTask task = DownloadRegistry.getInstance().find(key);
            // A registered task wins over the cache, so while a task exists its own state is
            // reported even if a version is already cached. Without a task, a valid cache reads as
            // Finished and anything else reads as None.
            if (task != null) {
                return task.state;
            }
            if (model.isCacheValid()) {
                return PSCPublicationDownloadState.Finished;
            }
        }
        return PSCPublicationDownloadState.None;
    }

    @Override
    public final float getDownloadingProgress() {
        PSCPublicationModel model = getModel();
        if (model != null) {
            String key = DownloadTask.buildKey(model.getUpdatedAt(), model.getProjectId(), null);
            DownloadTask task = DownloadRegistry.getInstance().find(key);
            if (task != null) {
                // Progress of the matching task, or 0 when no task is registered for the current
                // version.
                return task.progress;
            }
        }
        return 0;
    }

    /**
     * Icon id that the cached iconUri was built from. The Uri is rebuilt only when the model's
     * icon id differs, so repeated calls don't parse it again.
     */
    public String iconKey = null;
    public Uri iconUri = null;
    @Override
    public final Uri getIconUri() {
        PSCPublicationModel model = getModel();
        if (model != null) {
            String iconKey = model.getIconId();
            // With no model or no icon id, the last built Uri (possibly null) is returned
            // unchanged. For icon id "abc" the path becomes base +
            // "/resource/abc-2x_fill_200_200".
            if (iconKey != null && (iconUri == null || !iconKey.equals(this.iconKey))) {
                this.iconKey = iconKey;
                String base = AppPaths.getBaseUrl();
                iconUri = Uri.parse(base + "/resource/" + iconKey + "-2x_fill_200_200");
            }
        }
        return iconUri;
    }

    @Override
    public final String getId() {
        PSCPublicationModel model = getModel();
        return model != null ? model.getId() : null;
    }

    @Override
    public final String getName() {
        PSCPublicationModel model = getModel();
        return model != null ? model.getName() : null;
    }

    @Override
    public final Drawable getPlaceHolder() {
        int placeHolderResId;
        PSCPublicationModel model = getModel();
        if (model != null) {
            String id = model.getId();
            if (id != null) {
                int seed = 0;
                // Sums the character codes of the id's last four characters, so the id must be at
                // least four characters long or substring throws. For an id ending in "abcd",
                // 97+98+99+100 = 394, and 394 % 9 = 7 selects the eighth drawable, so a given id
                // always gets the same placeholder.
                String partId = id.substring(id.length() - 4);
                for (int i = 0; i < partId.length(); i++) {
                    seed += (int) partId.charAt(i);
                }
                placeHolderResId = (int) getPlaceholders().get(seed % getPlaceholders().size());
            } else {
                // Without an id, the first placeholder is used.
                placeHolderResId = (int) getPlaceholders().get(0);
            }
        } else {
            // Without a model, the first placeholder is used.
            placeHolderResId = (int) getPlaceholders().get(0);
        }
        return PscHelper.getDrawable(placeHolderResId, false);
    }

    @Override
    public final HashMap getProjects() {
        PSCPublicationModel model = getModel();
        if (model != null) {
            return model.getProjects();
        }
        return null;
    }

    @Override
    public final long getUpdatedDate() {
        PSCPublicationModel model = getModel();
        return model != null ? model.getUpdatedAt() : 0;
    }

    @Override
    public final boolean isDownloaded() {
        PSCPublicationModel model = getModel();
        return model != null ? model.isCacheValid() : false;
    }

    @Override
    public final boolean isDownloading() {
        PSCPublicationDownloadState state = getDownloadState();
        // Any state other than None and Finished counts as in progress.
        return state != PSCPublicationDownloadState.None && state != PSCPublicationDownloadState.Finished;
    }

    @Override
    public final boolean isEqual(PSCPublication publication) {
        if (publication != null) {
            PSCPublicationModel model = getModel();
            // The other publication's model is resolved through the manager, so equality depends
            // on model ids alone and both models must be found.
            PSCPublicationModel otherModel = PublicationManager.getInstance().findModelByPublication(publication);
            if (model != null && otherModel != null) {
                return model.getId().equals(otherModel.getId());
            }
        }
        return false;
    }

    @Override
    public final boolean isUpdateWaitingToDisplay() {
        // True only for the displayed publication with a valid cache, and then only in one of two
        // cases. Either the model's device id differs from the manager's current device id, or its
        // device update time is newer than the manager's current version. A null device id skips
        // the first test.
        return isDisplaying() && getModel() != null && getModel().isCacheValid() &&
            ((getModel().getDeviceId() != null && !getModel().getDeviceId().equals((String) PublicationManager.getInstance().currentDeviceId)) ||
                (getModel().getDeviceUpdatedAt() > PublicationManager.getInstance().currentVersion));
    }

    /**
     * Looks the model up only while the cached value is null, so a failed lookup is retried on
     * every call and a found model is kept.
     */
    public final PSCPublicationModel getModel() {
        if (model == null) {
            model = PublicationManager.getInstance().findModelByPublication(this);
        }
        return model;
    }

    @Override
    public final boolean isUpdateWaitingToDownload() {
        PSCPublicationModel model = getModel();
        if (model != null && model.isCacheValid()) {
            String projectWaitingDownload = model.getProjectId();
            String projectDeviceId = model.getDeviceId();
            // Requires a valid cache. An update is reported when the model's device id is set and
            // differs from its project id. Otherwise one is reported when the update time is later
            // than the last key of the timestamp map for the project, with 0 used when that map is
            // null.
            if (projectDeviceId != null && !projectWaitingDownload.equals(projectDeviceId)) {
                return true;
            }
            long deviceUpdated = model.getUpdatedAt();
            TreeMap timestamps = w_2.J().O(model.getProjectId(), false);
            return deviceUpdated > (timestamps != null ? (long) timestamps.lastKey() : 0);
        }
        return false;
    }

    @Override
    public final void setCurrentProjectKey(String projectKey) {
        PSCPublicationModel model = getModel();
        // Only a key that the model reports as changed resets the manager and sends an Update
        // event; setting the same key again does nothing.
        if (model != null && model.updateCurrentProjectKey(projectKey)) {
            PublicationManager.getInstance().reset();
            DelegateRegistry.getInstance().dispatchPublicationEvent(PublicationEvent.Update, this, null);
        }
    }

    /**
     * playDisabled suppresses the Start event and is passed on to the download work. startAutoplay
     * skips the refresh check and goes straight to the download path.
     */
    public final void startDownload(final PSCPublicationDownloadCallback publicationDownloadCallback, final boolean playDisabled, boolean startAutoplay) {
        // Check publication sync state, if not synched returns an error.
        PSCPublicationModel model = getModel();
        // Errors are reported only through the callback; with a null callback the call just
        // returns.
        if (model == null || !model.isSynced()) {
            if (publicationDownloadCallback != null) {
                publicationDownloadCallback.onError(this, new PSCException(PSCException.PSCExceptionType.NotAllowed));
            }
            return;
        }

        // Decide if it's time to refresh.
        if (!startAutoplay) {
            PSCPublicationModel otherModel = getModel();
            boolean needsRefresh = model == null || !model.isSynced();
            if (!needsRefresh && otherModel != null) {
                long period = 60 * 5;
                long checkTime = System.currentTimeMillis() / 1000L;
                // Last sync time is in seconds and is compared with the clock divided by 1000.
                // With a sync at 1000 and now at 1400, 400 > 300, so a refresh is due.
                if ((checkTime - otherModel.getLastSyncTime().longValue()) > period) {
                    needsRefresh = true;
                } else if (getDownloadState() == PSCPublicationDownloadState.None || isUpdateWaitingToDownload()) {
                    needsRefresh = true;
                }
            }
            if (needsRefresh) {
                final DownloadCallbackWrapper wrapper = new DownloadCallbackWrapper(this, publicationDownloadCallback, playDisabled);
                // When a refresh is due, the call returns here even if a job is already queued or
                // a download is running. The DownloadJob gets the wrapped callback.
                if (!downloadQueued && !isDownloading()) {
                    downloadQueued = true;
                    ThreadHelper.runInBackground(new DownloadJob(this, wrapper));
                }
                return;
            }
        }
        // Check if publication is downloading, if not starts the download.
        if (!isDownloading() && (!isDownloaded() || isUpdateWaitingToDownload())) {

            // getModel returns the cached value, so both variables refer to the same model as
            // before.
            PSCPublicationModel otherModel = getModel();

            model = getModel();
            if (model == null || !model.isSynced()) {
                if (publicationDownloadCallback != null) {
                    publicationDownloadCallback.onError(this, new PSCException(PSCException.PSCExceptionType.NotAllowed));
                }
                return;
            }

            // Check if has main project folder, if not don't download.
            if (otherModel == null || otherModel.isProjectsEmpty()) {
                // A model with no projects cannot be downloaded and reports NoFolders.
                if (publicationDownloadCallback != null) {
                    publicationDownloadCallback.onError(this, new PSCException(PSCException.PSCExceptionType.NoFolders));
                }
                return;
            }

            // Start a new download task unless one is already registered for this version.
            String projectId = otherModel.getProjectId();
            String key = DownloadTask.buildKey(otherModel.getUpdatedAt(), projectId, null);
            // This first check avoids building a task when one already exists. The check is
            // repeated under the registry lock, because another thread may register a task between
            // the two checks.
            if (DownloadRegistry.getInstance().find(key) == null) {
                DownloadTask downloadTask = new DownloadTask(key, otherModel.getProjectId(), otherModel.getUpdatedAt(), true);
                // Captured before the task starts, so it records whether a valid cache already
                // existed. versionKey is the current project's "updated_at" entry, or null.
                boolean needsDownload = isDownloaded();
                String taskProjectId = otherModel.getProjectId();
                HashMap currentProjectPathModel = otherModel.getCurrentProject();
                String versionKey = (String) (currentProjectPathModel != null ? currentProjectPathModel.get("updated_at") : null);
                DownloadRegistry registry = DownloadRegistry.getInstance();
                synchronized (registry) {
                    if (key != null && registry.find(key) == null) {
                        // The task is stored under the "uid:" prefix inside the lock, so only one
                        // task per key is registered.
                        registry.entries.put("uid:".concat(key), downloadTask);
                        if ((downloadTask.status = DownloadStatus.Creating) == DownloadStatus.Downloading) {
                            downloadTask.onDownloading();
                        }
                        downloadTask.onStatusChanged();
                        Logger2.getInstance().getClass();
                    }
                }

                if (!playDisabled) {
                    DelegateRegistry.getInstance().dispatchPublicationEvent(PublicationEvent.Start, this, null);
                }

                // The download itself runs in the background with the task and key, and this
                // method returns without waiting.
                ThreadHelper.runInBackground(new DownloadRunnable(this, otherModel, needsDownload, taskProjectId, versionKey, playDisabled, publicationDownloadCallback, downloadTask, key));
            }
        }
    }
}
