/*
 * Defines the viewer's public API and hosts the process-wide setup. setApplication may run only
 * once. It stores the application, reads the package's version info and creates the shared caches.
 * It then makes the asset and metadata folders, loads a bundled JSON list into ConfigHolder and
 * starts the push client, in that order. getInstance hands out a single ViewerImpl. Delegates
 * registered through the add and remove methods receive publication, user and channel events.
 */
package com.dratazo.sdk.external;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;

import app.io.StreamUtils;

import cache.PublicationCache;
import storage.StorageManager;

import org.json.JSONArray;
import org.json.JSONObject;

import dratazo.viewer.ViewerImpl;

import app.notify.ConfigHolder;
import app.notify.PscHelper;

import app.bindings.Logger2;

import app.theme.ThemeColorCache;

import app.push.CacheManager;

public abstract class PSCViewer {

    /**
     * Set by getInstance on its first call and returned by every later call.
     */
    public static ViewerImpl instance;

    /**
     * Has no default methods, so an implementer must provide all eleven callbacks.
     */
    public interface PSCPublicationDelegate {

        void onPublicationDisplayed(PSCPublication publication);
        void onPublicationUpdated(PSCPublication publication);
        void onPublicationDisplayError(PSCPublication publication, PSCException exception);

        void onPublicationDownloadStart(PSCPublication publication);
        void onPublicationDownloadFinish(PSCPublication publication);
        void onPublicationDownloadProgress(PSCPublication publication);
        void onPublicationDownloadError(PSCPublication publication, PSCException exception);

        void onPublicationReloading(PSCPublication publication);
        void onPublicationReloaded(PSCPublication publication);

        void onPublicationBackPressed(PSCPublication publication);
        void onPublicationClosed(PSCPublication publication);
    }

    public interface PSCUserDelegate {
        void onUserLogout(PSCUser user);
    }

    public interface PSCChannelDelegate {
        void onChannelSynchronizationStart(PSCChannel channel);
        void onChannelSynchronizationError(PSCChannel channel, PSCException exception);
        void onChannelSynchronizationFinish(PSCChannel channel);
    }

    /**
     * Used by getDataByLink; both the success and the failure hook must be implemented.
     */
    public abstract static class PSCLinkCompleteCallback {
        public abstract void onComplete(Object obj);
        public abstract void onError(PSCException exception);
    }

    public abstract void signOut(PSCUser.PSCUserCallback callback);

    /**
     * Synchronized on the class, so concurrent first calls create only one ViewerImpl; the new
     * viewer is stored with initialized set to false.
     */
    public static synchronized PSCViewer getInstance() {
        if(instance != null) { return instance; }

        ViewerImpl viewer = new ViewerImpl();
        viewer.initialized = false;
        instance = viewer;

        return instance;
    }

    public static void setApplication(Application application) {

        // A second call throws instead of replacing the stored application; the check comes before
        // any state is touched, so the first setup stays intact.
        if(PscHelper.application != null) {
            throw new RuntimeException(
                "Application was already set!"
            );
        }

        // Keep a reference to application
        PscHelper.application = application;

        // Init cachedPathPrefix
        PscHelper.cachedGroupPath = application.getPackageName();
        try {
            // Looks up this app's own package by the name just stored; its versionName and
            // versionCode are copied into cachedPathPrefix and cachedIndex.
            PackageInfo packageInfo = PscHelper.application
                    .getPackageManager().getPackageInfo(PscHelper.cachedGroupPath, 0);
            PscHelper.cachedPathPrefix = packageInfo.versionName;
            PscHelper.cachedIndex = packageInfo.versionCode;
        } catch (Exception ex) {
            // On failure the stack trace is printed and setup continues, with those two values
            // left as they were.
            ex.printStackTrace();
        }

        // Instantiate the singletons
        ThemeColorCache.getInstance();
        PublicationCache.getInstance();
        StorageManager.getInstance();

        // Create root folders
        if(!(PscHelper.getFileHelper().exists(PscHelper.getAssetsDir()))) {
            PscHelper.getFileHelper().createFolder(PscHelper.getAssetsDir());
        }
        if(!(PscHelper.getFileHelper().exists(PscHelper.getMetadataDir()))) {
            PscHelper.getFileHelper().createFolder(PscHelper.getMetadataDir());
        }

        // Load the bundled list from the assets once
        ConfigHolder config = ConfigHolder.getInstance();
        // loaded is set to true before the read, so if the read fails the list keeps whatever was
        // added and this block does not try again.
        if (!config.loaded) {
            config.loaded = true;
            Logger2.getLogger();
            // Assumes entries is a HashSet; any other set type would throw ClassCastException
            // here.
            HashSet entries = (HashSet) config.entries;
            Context context = PscHelper.getApplication();
            if (context == null) {
                Logger2.getLogger();
            } else {
                Logger2.getLogger();
                try {
                    // Reads the whole asset into one string and closes the stream before parsing
                    // it as a JSON array.
                    InputStream stream = context.getAssets().open("package/data.dratazo.com.json");
                    String json = StreamUtils.readString(stream);
                    stream.close();
                    JSONArray array = new JSONArray(json);
                    // Each element is read as a string; duplicates collapse in the set, so
                    // ["a","b","a"] adds two entries.
                    for (int i = 0; i < array.length(); i++) {
                        entries.add(array.getString(i));
                    }
                    Logger2.getLogger();
                    entries.size();
                } catch (IOException ex) {
                    Logger2.getLogger();
                } catch (Exception ex) {
                    Logger2.getLogger();
                }
            }
        }

        // The push (GCM) client is set up last, after the folders and the bundled list are in place.
        CacheManager.getInstance().initGcm(null);
    }

    /**
     * Takes an activity and a completion runnable; when the runnable is run is left to the
     * implementation.
     */
    public abstract void initialize(Activity activity, Runnable completion);

    public abstract void displayPublication(
        PSCPublication publication,
        boolean forceDownload
    );
    public abstract void reloadCurrentPublication(boolean forceDownload);
    public abstract void closeCurrentPublication(boolean allowAnimations);

    public abstract void setCurrentChannel(PSCChannel channel);
    public abstract PSCChannel getCurrentChannel();
    public abstract PSCChannel getDefaultChannel();
    public abstract ArrayList<PSCChannel> getChannels();
    public abstract PSCChannel getChannel(String channelId);

    public abstract void addPublicationDelegate(
            PSCPublicationDelegate publicationDelegate
    );
    public abstract void removePublicationDelegate(
            PSCPublicationDelegate publicationDelegate
    );

    public abstract void addUserDelegate(PSCUserDelegate userDelegate);
    public abstract void removeUserDelegate(PSCUserDelegate userDelegate);

    public abstract void addChannelDelegate(PSCChannelDelegate channelDelegate);
    public abstract void removeChannelDelegate(
            PSCChannelDelegate channelDelegate
    );

    public abstract void getDataByLink(
            String publicationUrl,
            PSCLinkCompleteCallback callback
    );

    public abstract PSCUser getCurrentUser();

    /**
     * Publications and channels can be obtained by link or built from JSON data.
     */
    public abstract PSCPublication getPublication(String link);
    public abstract PSCPublication getPublication(JSONObject data);
    public abstract PSCChannel getChannel(JSONObject data);
}
