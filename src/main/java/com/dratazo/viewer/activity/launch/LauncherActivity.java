/*
 * Sends an app launch to the right screen. startLauncher builds the launch intent, and onCreate
 * and onNewIntent merge its extras into the open project activity. onStart then settles
 * launchMetadata: it stores an empty object when metadata can be skipped, or leaves it null while
 * AuthManager requests it. onActivityReady initializes the viewer. resolveChannel picks a channel
 * and loads it on a background thread with a LaunchState. routeLaunch takes a channel and opens
 * one publication or the publication list, or shows an error dialog with ChannelAction choices for
 * the selected or default channel.
 */
package com.dratazo.viewer.activity.launch;

import registry.ChannelRegistry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.camera.pipeline.DispatchRunnable;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.activity.publication.PublicationActivity;
import com.dratazo.viewer.activity.publications.PublicationsActivity;
import com.dratazo.viewer.application.Application;

import app.download.PublicationManager;

import app.notify.PscHelper;

import channel2.ChannelSwitchTask;

import java.util.ArrayList;

import app.audio.AudioPlayer;
import app.packages.BaseActivity;

import org.json.JSONObject;

import dratazo.viewer.ViewerImpl;

import startup.ChannelAction;
import launch.LaunchState;

import auth.AuthManager;

import auth.AuthCallback;

import actions.ViewerInitCallback;

public class LauncherActivity extends BaseActivity {

    public static final int initialFlag;
    public JSONObject launchMetadata = null;
    public boolean launchReady = false;

    public static void startLauncher(final PSCChannel channel, final boolean anim, final String uri) {
        Application instance = Application.instance;
        // When currentContext is null, the application context is used instead. NEW_TASK is added
        // in every case, which Android requires when the context is not an Activity.
        Context context = instance.currentContext;
        if (context == null) {
            context = instance.getApplicationContext();
        }

        Intent launcherIntent = new Intent(context, LauncherActivity.class);
        launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (uri != null) {
            launcherIntent.setData(Uri.parse(uri));
        } else {
            // Without a URI there is no link to resolve, and onStart sees this extra and stores an
            // empty launchMetadata instead of requesting it.
            launcherIntent.putExtra("skipLinkMetadata", true);
        }
        if (!anim) {
            launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        if (channel != null) {
            // resolveChannel reads this id back, and it takes priority over any channel found
            // through metadata.
            launcherIntent.putExtra(
                    PSCHelper.RESOURCE().getString(R.string.ext_channel_id),
                    channel.getId()
            );
        }
        context.startActivity(launcherIntent);
    }

    /**
     * Chooses the next screen from the channel's publications and the publication named by
     * metaData. A null channel leaves an empty list and the Unknown type, which leads to the error
     * branch.
     */
    public static void routeLaunch(final LauncherActivity activity, final PSCChannel activityChannel, final JSONObject metaData) {
        if (activity.isFinishing()) return;
        ArrayList<PSCPublication> publications = new ArrayList<>();
        PSCChannel.PSCChannelType channelType = PSCChannel.PSCChannelType.Unknown;
        PSCPublication dataPublication = PSCViewer.getInstance()
                .getPublication(metaData);
        PSCPublication publicationPlaneAtTop = (PSCPublication) PublicationManager.getInstance().firstPlane;

        if (activityChannel != null) {
            publications = activityChannel.getPublications();
            channelType = activityChannel.getType();
        }
        // Opens one publication when the metadata names one that the channel contains, or when a
        // non-Multiple channel has exactly one. For example, a channel holding only [A] with no
        // named publication opens A. A named publication keeps priority, because it is replaced
        // only when null.
        if ((dataPublication != null && publications.contains(dataPublication))
                || (publications.size() == 1 && channelType != PSCChannel.PSCChannelType.Multiple)) {
            if (dataPublication == null) {
                dataPublication = publications.get(0);
            }
            Intent intent = activity.getIntent();
            PublicationActivity.startPublication(
                    null,
                    dataPublication,
                    false,
                    intent != null ? intent.getExtras() : null
            );
            activity.finish();
        } else if (publications.size() <= 1 && channelType != PSCChannel.PSCChannelType.Multiple) {
            final String message = PSCHelper.RESOURCE().getString(R.string.error_message_no_publications);
            activity.showChannelError(activityChannel, metaData, message);
        } else {
            // For a Multiple channel or one with several publications, the list screen opens
            // unless a publication is already on top and the channel is not Multiple. The launcher
            // finishes in both cases.
            if (publicationPlaneAtTop == null || channelType == PSCChannel.PSCChannelType.Multiple) {
                Intent intent = activity.getIntent();
                PublicationsActivity.launch(intent != null ? intent.getExtras() : null);
            }
            activity.finish();
        }
    }

    /**
     * Merges this launcher's extras into the current project activity's intent. Project extras go
     * in first and launcher extras last, so on a shared key the launcher's value wins. Nothing
     * changes when there are no extras or no project activity.
     */
    public final void forwardIntentExtras() {
        Intent intent = getIntent();
        Bundle intentExtras = intent != null ? intent.getExtras() : null;

        if (intentExtras == null || intentExtras.size() == 0) {
            return;
        }

        Activity projectActivity = PscHelper.getCurrentProjectActivity();
        if (projectActivity != null) {
            Intent projectIntent = projectActivity.getIntent();
            Intent newProjectIntent =
                    (projectIntent != null)
                            ? new Intent(projectIntent)
                            : new Intent(projectActivity, PSCProjectFolderActivity.class);
            if (projectIntent != null && projectIntent.getExtras() != null) {
                newProjectIntent.putExtras(projectIntent.getExtras());
            }
            newProjectIntent.putExtras(new Bundle(intentExtras));
            projectActivity.setIntent(newProjectIntent);
        }
    }

    public final void loadChannelInBackground(final PSCChannel channel, final JSONObject metaData) {
        // The channel switch runs on a background thread, and ChannelSwitchTask is given a
        // LaunchState that holds this activity and the metadata.
        LaunchState switchCompl = new LaunchState(this, metaData);
        PSCHelper.THREAD().runOnBackgroundThread(new ChannelSwitchTask(channel, switchCompl));
    }

    /**
     * Falls back from the metadata channel to the registry's current channel and then to the
     * viewer default. A channel id extra that resolves overrides all of them.
     */
    public final void resolveChannel(final JSONObject metaData) {
        Intent intent = getIntent();
        String channelId = intent.getStringExtra(
                PSCHelper.RESOURCE().getString(R.string.ext_channel_id)
        );

        PSCChannel targetChannel = null;
        if (metaData != null) {
            try {
                // On phones, a complete pair of mobile channel id and token overwrites channel_id
                // and channel_token inside metaData itself, so the lookup below and later users of
                // the same object see the mobile channel. A missing or empty value leaves both
                // untouched.
                if (!PSCHelper.DEVICE().isTablet()) {
                    String mobileChannelId = null;
                    String mobileChannelToken = null;

                    mobileChannelId = metaData.has("mobile_channel_id")
                            ? (String) metaData.get("mobile_channel_id")
                            : null;
                    mobileChannelToken = metaData.has("mobile_channel_token")
                            ? (String) metaData.get("mobile_channel_token")
                            : null;

                    if (mobileChannelId != null && mobileChannelToken != null
                            && mobileChannelId.length() > 0 && mobileChannelToken.length() > 0) {
                        metaData.put("channel_id", mobileChannelId);
                        metaData.put("channel_token", mobileChannelToken);
                    }
                }
                // Any exception in this block, such as a mobile value that is not a String failing
                // the cast, leaves targetChannel null so the fallbacks apply.
                targetChannel = PSCViewer.getInstance().getChannel(metaData);
            } catch (Exception e) {}
        }

        if (targetChannel == null) {
            targetChannel = (PSCChannel) ChannelRegistry.getInstance().current;
        }
        if (targetChannel == null) {
            targetChannel = PSCViewer.getInstance().getDefaultChannel();
        }
        // An id that does not resolve keeps the earlier choice instead of clearing it.
        if (channelId != null) {
            PSCChannel channelFromId = PSCViewer.getInstance().getChannel(channelId);
            if (channelFromId != null) {
                targetChannel = channelFromId;
            }
        }

        loadChannelInBackground(targetChannel, metaData);
    }

    public final void showChannelError(final PSCChannel selectedChannel, final JSONObject metaData, final String message) {
        if (isFinishing()) return;

        PSCChannel currentChannel = (PSCChannel) ChannelRegistry.getInstance().current;
        PSCChannel defaultChannel = PSCViewer.getInstance().getDefaultChannel();

        setLoadingIndeterminate(Boolean.FALSE);

        ChannelAction defaultButtonCallback = null;
        // The action for the default channel is offered only when a default exists and differs
        // from the registry's current channel; otherwise defaultButtonCallback stays null.
        if (defaultChannel != null && !defaultChannel.isEqual(currentChannel )) {
            defaultButtonCallback = new ChannelAction(this, defaultChannel, metaData, 0);
        }

        PSCHelper.THREAD().runOnUiThread(new DispatchRunnable(
                this,
                message,
                new ChannelAction(this, selectedChannel, metaData, 1),
                defaultButtonCallback,
                4
        ));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        forwardIntentExtras();
        AudioPlayer.active = false;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // After setIntent, later getIntent calls (in forwardIntentExtras and onStart) read this
        // new intent rather than the one that created the activity.
        setIntent(intent);
        forwardIntentExtras();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Read before any branch, so the launcher-category check below uses the state at the start
        // of onStart.
        boolean viewerAlreadyInitialized = ((ViewerImpl) PSCViewer.getInstance()).initialized;

        // When told to skip, or when offline, no metadata is requested. The empty object differs
        // from the null that is stored while a request is pending.
        if (getIntent().getBooleanExtra("skipLinkMetadata", false)
                || !PscHelper.isNetworkConnected()) {
            launchMetadata = new JSONObject();
            return;
        }

        String magicTokenId = null;
        Uri intentData = getIntent().getData();
        if (intentData != null) {
            String dataUri = intentData.toString();
            String scheme = PSCHelper.RESOURCE().getString(R.string.branch_scheme);
            if (scheme != null && dataUri.startsWith(scheme + "://")
                    && dataUri.contains("__MagicTokenCallback_")) {
                // Takes the text after the last slash as the token id: for
                // "<scheme>://x/__MagicTokenCallback_/abc" that is "abc". A URI ending in "/"
                // gives an empty string, which becomes null.
                String lastSegment = dataUri.substring(dataUri.lastIndexOf("/") + 1);
                if (lastSegment.isEmpty()) {
                    lastSegment = null;
                }
                magicTokenId = lastSegment;
            }
        }

        Uri intentDataCheck = getIntent().getData();
        String scheme = (intentDataCheck != null) ? intentDataCheck.getScheme() : null;

        // No metadata is requested for a magic-token callback, for any scheme other than http or
        // https, or for a launcher-category start once the viewer is initialized. Every other
        // case, such as an https link or a launcher start before initialization, goes to
        // AuthManager.
        if (magicTokenId != null
                || (scheme != null && !scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https"))
                || (getIntent().hasCategory("android.intent.category.LAUNCHER") && viewerAlreadyInitialized)) {
            launchMetadata = new JSONObject();
        } else {
            launchMetadata = null;
            AuthManager.getInstance().requestMetadata(this, new AuthCallback(this, 13));
        }
    }

    @Override
    public final void onActivityReady() {
        // The flag is read before initialize is called and handed to ViewerInitCallback, so the
        // callback gets the state from before this call.
        boolean initialized = ((ViewerImpl) PSCViewer.getInstance()).initialized;
        PSCViewer.getInstance().initialize(this, new ViewerInitCallback(6, this, initialized));
    }

    static {
        initialFlag = 0;
    }
}
