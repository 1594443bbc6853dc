/*
 * Handles push-notification registration for the app. readChannelConfig gathers GCM options, the
 * application ARN and the topic ARN from a channel's push settings, falling back to string
 * resources. initGcm builds or rebuilds a GcmClient from those options, and an Amazon SNS async
 * client carries the topic subscribe and unsubscribe calls. registerWithPermissionCheck requests
 * POST_NOTIFICATIONS on newer Android versions before calling registerDevice. registerDevice
 * compares the saved ARN and sender id with the channel's values, clears the stored registration
 * when they differ, gets a device token and passes it to RegisterTokenCallback. State is shared
 * through the getInstance singleton and preference keys, including one per-channel key that
 * records each topic subscription.
 */
package app.push;

import app.notify.PscHelper;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.camera.core.impl.v0;
import androidx.camera.core.impl.y0_2;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sns.AmazonSNSAsyncClient;
import com.amazonaws.services.sns.model.SubscribeRequest;
import com.amazonaws.services.sns.model.UnsubscribeRequest;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dratazo.sdk.core.channels.PSCChannelModel;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCViewer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import executors.GcmClient;
import executors.GcmOptions;

import app.dispatch3.StringUtils;

import common.Preconditions;

import registry.ChannelRegistry;

import app.bindings.Logger2;

import services.ServiceLocator;

import playservices.AvailabilityChecker;
import tasks.FrameRunnable;

import app.analytics.service.SnsResultHandler;

import compat.NotificationChannels;

import binding.BindResult;

import subscription.SubscribeCallback;

import tasks.TaskSource;

import permissions.PermissionChecks;

public final class CacheManager {
    /**
     * One region serves both the Cognito credentials provider and the SNS client, so both must
     * agree on where requests go.
     */
    public static final Regions REGION = Regions.EU_WEST_1;
    /**
     * Created lazily by getInstance and never reset afterwards.
     */
    public static CacheManager instance = null;

    /**
     * Stays null when the constructor ran before an Application existed. Every SNS call site in
     * this package checks for null and then skips its request without reporting anything.
     */
    public AmazonSNSAsyncClient snsClient = null;
    /**
     * Set by initGcm, and deleted and replaced there when the saved options no longer match it.
     */
    public GcmClient gcmClient = null;

    /**
     * Without an Application nothing is built. Because getInstance caches this object, a first
     * call made that early leaves snsClient null for every later caller.
     */
    public CacheManager() {
        Application application = app.notify.PscHelper.getApplication();
        if (application != null) {
            Regions regions = REGION;
            CognitoCachingCredentialsProvider cognitoCachingCredentialsProvider = new CognitoCachingCredentialsProvider(application, regions);
            ExecutorService executorServiceNewFixedThreadPool = Executors.newFixedThreadPool(10);
            AmazonSNSAsyncClient amazonSNSAsyncClient = new AmazonSNSAsyncClient(cognitoCachingCredentialsProvider, new ClientConfiguration());
            amazonSNSAsyncClient.j = executorServiceNewFixedThreadPool;
            this.snsClient = amazonSNSAsyncClient;
            amazonSNSAsyncClient.g(RegionUtils.a(regions.getName()));
        }
    }

    /**
     * Reads only the "GCM" and "topic" lists of the channel's push settings. Within a list, later
     * entries overwrite earlier ones, so the last string token wins. A GCM token becomes the
     * application ARN and a topic token becomes the topic ARN. Sender, app id, API key and project
     * id come only from GCM entries. Example: a default channel holding just a topic entry with
     * token T yields the GCM values and application ARN from resources, plus kPSCAWSTopicArn=T.
     */
    public static HashMap readChannelConfig(PSCChannel pSCChannel) {
        HashMap map = new HashMap();
        String str = null;
        String str3 = null;
        String str5 = null;
        String str6 = null;
        String str7 = null;
        String str8 = null;
        PSCChannelModel pSCChannelModelD;
        HashMap<String, Object> mapL;
        if (pSCChannel != null && (pSCChannelModelD = ChannelRegistry.getInstance().getModel(pSCChannel)) != null && (mapL = pSCChannelModelD.getPushNotifications()) != null) {
            for (String str4 : (Set<String>) mapL.keySet()) {
                if (str4 != null && (str4.equals("GCM") || str4.equals("topic"))) {
                    ArrayList arrayList = (ArrayList) mapL.get(str4);
                    if (arrayList != null) {
                        for (HashMap map2 : (ArrayList<HashMap>) arrayList) {
                            if (map2 != null && map2.containsKey("token")) {
                                Object token = map2.get("token");
                                if (token instanceof String) {
                                    if (str4.equals("GCM")) {
                                        str7 = (String) token;
                                    } else {
                                        str8 = (String) token;
                                    }
                                }
                            }
                            if (str4.equals("GCM")) {
                                Object obj = map2.get("senderId");
                                Object obj2 = map2.get("appId");
                                Object obj3 = map2.get("apiKey");
                                Object obj4 = map2.get("projectId");
                                if (obj instanceof String) {
                                    str = (String) obj;
                                }
                                if (obj2 instanceof String) {
                                    str3 = (String) obj2;
                                }
                                if (obj3 instanceof String) {
                                    str5 = (String) obj3;
                                }
                                if (obj4 instanceof String) {
                                    str6 = (String) obj4;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Values missing from the channel fall back to the app's string resources
        if (str3 == null || str3.isEmpty()) {
            str3 = app.notify.PscHelper.getStringResource("google_app_id");
        }
        if (str == null || str.isEmpty()) {
            str = app.notify.PscHelper.getStringResource("gcm_defaultSenderId");
        }
        if (str5 == null || str5.isEmpty()) {
            str5 = app.notify.PscHelper.getStringResource("google_api_key");
        }
        if (str6 == null || str6.isEmpty()) {
            str6 = app.notify.PscHelper.getStringResource("project_id");
        }
        if (str7 == null || str7.isEmpty()) {
            str7 = app.notify.PscHelper.getStringResource("psc_ApplicationArn");
        }
        if (str8 == null || str8.isEmpty()) {
            str8 = app.notify.PscHelper.getStringResource("psc_AWSTopicArn");
        }
        // GCM values and the application ARN are published only for a null or default channel, and
        // only when a sender id was found. Example: a non-default channel with complete GCM
        // settings contributes at most kPSCAWSTopicArn.
        if ((pSCChannel == null || pSCChannel.isDefault()) && str != null) {
            map.put("kPSCGCMSenderId", str);
            if (str7 != null) {
                map.put("kPSCApplicationArn", str7);
            }
            if (str3 != null) {
                map.put("kPSCGCMAppId", str3);
            }
            if (str5 != null) {
                map.put("kPSCGCMApiKey", str5);
            }
            if (str6 != null) {
                map.put("kPSCGCMProjectId", str6);
            }
        }
        if (str8 != null) {
            map.put("kPSCAWSTopicArn", str8);
        }
        return map;
    }

    /**
     * Synchronized so that concurrent first callers end up sharing one instance.
     */
    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * Each option is resolved first from the channel map and then from saved preferences. With no
     * app id the method returns without doing anything. A missing sender id becomes "", and a
     * missing API key or project id becomes "none". An existing client survives only when all four
     * saved preferences equal its options.
     */
    public final void initGcm(PSCChannel pSCChannel) {
        Application application = app.notify.PscHelper.getApplication();
        if (application != null) {
            HashMap mapReadChannelConfig = readChannelConfig(pSCChannel);
            String str = (String) mapReadChannelConfig.get("kPSCGCMAppId");
            if (str == null || str.isEmpty()) {
                str = app.notify.PscHelper.getStringPreference("kPSCGCMAppId", null);
            }
            if (str == null || str.isEmpty()) {
                return;
            }
            String str2 = (String) mapReadChannelConfig.get("kPSCGCMSenderId");
            if (str2 == null || str2.isEmpty()) {
                str2 = app.notify.PscHelper.getStringPreference("kPSCGCMSenderId", null);
            }
            if (str2 == null || str2.isEmpty()) {
                str2 = "";
            }
            String str3 = (String) mapReadChannelConfig.get("kPSCGCMApiKey");
            if (str3 == null || str3.isEmpty()) {
                str3 = app.notify.PscHelper.getStringPreference("kPSCGCMApiKey", null);
            }
            if (str3 == null || str3.isEmpty()) {
                str3 = "none";
            }
            String str4 = (String) mapReadChannelConfig.get("kPSCGCMProjectId");
            if (str4 == null || str4.isEmpty()) {
                str4 = app.notify.PscHelper.getStringPreference("kPSCGCMProjectId", null);
            }
            if (str4 == null || str4.isEmpty()) {
                str4 = "none";
            }
            GcmClient gcmClient = this.gcmClient;
            if (gcmClient != null) {
                gcmClient.checkNotDeleted();
                GcmOptions gcmOptions = gcmClient.options;
                String stringPreference = app.notify.PscHelper.getStringPreference("kPSCGCMSenderId", null);
                String stringPreference2 = app.notify.PscHelper.getStringPreference("kPSCGCMAppId", null);
                String stringPreference3 = app.notify.PscHelper.getStringPreference("kPSCGCMApiKey", null);
                String stringPreference4 = app.notify.PscHelper.getStringPreference("kPSCGCMProjectId", null);
                boolean zEquals = Objects.equals(stringPreference, gcmOptions.senderId);
                boolean zEquals2 = Objects.equals(stringPreference2, gcmOptions.applicationId);
                boolean zEquals3 = Objects.equals(stringPreference3, gcmOptions.apiKey);
                boolean zEquals4 = Objects.equals(stringPreference4, gcmOptions.projectId);
                // The check compares saved preferences, not the values just resolved. A client is
                // rebuilt when preferences and client options have drifted apart, not when the
                // channel config changes.
                if (!zEquals || !zEquals2 || !zEquals3 || !zEquals4) {
                    this.gcmClient.delete();
                    this.gcmClient = null;
                }
            }
            if (this.gcmClient == null) {
                Preconditions.checkNotEmpty(str, "ApplicationId must be set.");
                Preconditions.checkNotEmpty(str3, "ApiKey must be set.");
                GcmOptions gcmOptions2 = new GcmOptions(str, str3, str2, str4);
                ArrayList arrayList = new ArrayList();
                // The live-client registry is copied under its lock. Only the first client found
                // is deleted before the new one is initialized.
                synchronized (GcmClient.LOCK) {
                    arrayList.addAll(GcmClient.INSTANCES.values());
                }
                if (!arrayList.isEmpty()) {
                    ((GcmClient) arrayList.get(0)).delete();
                }
                // These saved values are what the next initGcm compares against the client's
                // options. They must stay in step with gcmOptions2 or the client gets rebuilt on
                // every call.
                app.notify.PscHelper.putPreference("kPSCGCMSenderId", str2);
                app.notify.PscHelper.putPreference("kPSCGCMAppId", str);
                app.notify.PscHelper.putPreference("kPSCGCMApiKey", str3);
                app.notify.PscHelper.putPreference("kPSCGCMProjectId", str4);
                this.gcmClient = GcmClient.initialize(application, gcmOptions2);
            }
        }
    }

    /**
     * map is the readChannelConfig output for the default channel. A missing application ARN or
     * sender id clears the registration and stops. Otherwise, the availability check runs first.
     * If the saved values differ, a token is fetched and handed to RegisterTokenCallback; if they
     * match, only the given channel's topic is subscribed.
     */
    public final void registerDevice(PSCChannel pSCChannel, HashMap<String, Object> map) {
        String stringPreference = app.notify.PscHelper.getStringPreference("kPSCApplicationArn", null);
        String stringPreference2 = app.notify.PscHelper.getStringPreference("kPSCGCMSenderId", null);
        String str = (String) map.get("kPSCApplicationArn");
        String str2 = (String) map.get("kPSCGCMSenderId");
        if (str == null || str2 == null) {
            clearRegistration();
            return;
        }
        // Example: saved ARN A and sender S with a map holding A and S gives false, so only
        // subscribeTopic runs. Saved values that are null or differ (say ARN B) give true and
        // clear the stored registration before a full re-registration.
        boolean z = stringPreference == null || !stringPreference.equals(str) || stringPreference2 == null || !stringPreference2.equals(str2);
        if (z) {
            clearRegistration();
        }
        // Any non-zero code ends registration here. The dialog is posted to the main looper
        // because it needs the UI thread.
        int iC = AvailabilityChecker.INSTANCE.availabilityCode(app.notify.PscHelper.getApplication(), FrameRunnable.VERSION_CODE);
        if (iC != 0) {
            // Only these status codes get the Play Services error dialog
            if (iC == 1 || iC == 2 || iC == 3 || iC == 9) {
                new Handler(Looper.getMainLooper()).post(new PlayServicesErrorDialog(iC));
                return;
            }
            return;
        }
        if (z) {
            PSCChannel defaultChannel = PSCViewer.getInstance().getDefaultChannel();
            HashMap mapReadChannelConfig = readChannelConfig(defaultChannel);
            String str3 = (String) mapReadChannelConfig.get("kPSCGCMSenderId");
            String str4 = (String) mapReadChannelConfig.get("kPSCGCMAppId");
            BindResult bindResult = new BindResult();
            if (app.notify.PscHelper.getApplication() != null) {
                // A saved device token is handed to bindResult directly; otherwise a new token is
                // requested asynchronously.
                String stringPreference3 = app.notify.PscHelper.getStringPreference("kPSCGCMDeviceToken", null);
                // Runs before the token request, which looks up GcmClient.getInstance() for the
                // messaging instance.
                initGcm(defaultChannel);
                if (TextUtils.isEmpty(stringPreference3)) {
                    // Without both a sender id and an app id no token is requested, and this
                    // branch never sets a result on bindResult.
                    if (str4 != null && str3 != null) {
                        // On API 26+ a notification channel named by cachedGroupPath and labelled
                        // with the app's name is created. If the package info lookup fails, this
                        // step is skipped quietly.
                        if (Build.VERSION.SDK_INT >= 26) {
                            Application application = app.notify.PscHelper.getApplication();
                            PackageManager packageManager = application.getPackageManager();
                            ApplicationInfo applicationInfo = null;
                            try {
                                applicationInfo = packageManager.getApplicationInfo(application.getApplicationInfo().packageName, 0);
                            } catch (Exception unused) {
                            }
                            if (applicationInfo != null) {
                                String str5 = app.notify.PscHelper.cachedGroupPath;
                                if (str5 == null) {
                                    // cachedGroupPath must be set before registration reaches this
                                    // point on API 26+. Otherwise this exception ends
                                    // registerDevice.
                                    throw new RuntimeException("Application not set yet!");
                                }
                                NotificationChannel notificationChannelB = NotificationChannels.create(str5, (String) packageManager.getApplicationLabel(applicationInfo));
                                NotificationManager notificationManager = (NotificationManager) ServiceLocator.getNotificationManager(application);
                                if (notificationManager != null) {
                                    notificationManager.createNotificationChannel(notificationChannelB);
                                }
                            }
                        }
                        // Any exception while requesting the token completes bindResult with null,
                        // which RegisterTokenCallback ignores.
                        try {
                            FirebaseMessaging firebaseMessaging;
                            synchronized (FirebaseMessaging.class) {
                                firebaseMessaging = FirebaseMessaging.getInstance(GcmClient.getInstance());
                            }
                            TaskSource taskSource = new TaskSource();
                            firebaseMessaging.f.execute(new v0(firebaseMessaging, taskSource, 17));
                            taskSource.task.addOnCompleteListener(new y0_2(str3, str4, bindResult, 10));
                        } catch (Exception unused2) {
                            Logger2.getInstance();
                            bindResult.setResult(null);
                        }
                    }
                } else {
                    bindResult.setResult(stringPreference3);
                }
            }
            // The callback is attached in every path of this branch, whether the result was set
            // already or arrives later.
            bindResult.addCallback(new RegisterTokenCallback(this));
            return;
        }
        subscribeTopic(pSCChannel);
    }

    /**
     * Passing true for z skips the permission step. On API 33+ with z false, registration needs
     * the default channel's ARN and sender id plus a current project activity. Without any of
     * those it returns silently. If the permission is not yet granted, the request is launched and
     * the method returns without registering.
     */
    public final void registerWithPermissionCheck(PSCChannel pSCChannel, boolean z) {
        HashMap<String, Object> mapReadChannelConfig = readChannelConfig(PSCViewer.getInstance().getDefaultChannel());
        if (!z && Build.VERSION.SDK_INT >= 33) {
            String str = (String) mapReadChannelConfig.get("kPSCApplicationArn");
            String str2 = (String) mapReadChannelConfig.get("kPSCGCMSenderId");
            if (str != null && str2 != null) {
                PSCProjectFolderActivity currentProjectActivity = app.notify.PscHelper.getCurrentProjectActivity();
                if (currentProjectActivity != null) {
                    // 0 is PackageManager.PERMISSION_GRANTED.
                    if (PermissionChecks.checkSelfPermission(currentProjectActivity, "android.permission.POST_NOTIFICATIONS") == 0) {
                        registerDevice(pSCChannel, mapReadChannelConfig);
                        return;
                    } else {
                        currentProjectActivity.documentLauncher.launch("android.permission.POST_NOTIFICATIONS");
                        return;
                    }
                }
                return;
            }
            return;
        }
        registerDevice(pSCChannel, mapReadChannelConfig);
    }

    /**
     * With no channels, this subscribes under the fixed key suffix that subscribeTopic uses for a
     * null channel.
     */
    public final void subscribeAllChannels() {
        ArrayList<PSCChannel> channels = PSCViewer.getInstance().getChannels();
        if (channels == null || channels.isEmpty()) {
            subscribeTopic(null);
            return;
        }
        Iterator<PSCChannel> it = channels.iterator();
        while (it.hasNext()) {
            subscribeTopic(it.next());
        }
    }

    /**
     * Needs a saved platform endpoint; without one nothing is sent. The preference
     * "kPSCAWSTopicArn-" plus the channel id, or a fixed suffix for null, records a subscription.
     * While that preference exists, no new request is made, so repeated calls don't duplicate
     * subscriptions. SubscribeCallback receives that key.
     */
    public final void subscribeTopic(PSCChannel pSCChannel) {
        String stringPreference = app.notify.PscHelper.getStringPreference("kPSCApplicationEndPoint", null);
        if (stringPreference != null) {
            String str = (String) readChannelConfig(pSCChannel).get("kPSCAWSTopicArn");
            if (str != null) {
                String strI = StringUtils.concat("kPSCAWSTopicArn-", pSCChannel == null ? "AVPRIL-QP1xC8yKE87NX" : pSCChannel.getId());
                if (app.notify.PscHelper.getStringPreference(strI, null) == null) {
                    SubscribeRequest subscribeRequest = new SubscribeRequest();
                    subscribeRequest.d = stringPreference;
                    subscribeRequest.c = "application";
                    subscribeRequest.b = str;
                    AmazonSNSAsyncClient amazonSNSAsyncClient = this.snsClient;
                    if (amazonSNSAsyncClient != null) {
                        SubscribeCallback subscribeCallback = new SubscribeCallback();
                        subscribeCallback.preferenceKey = strI;
                        amazonSNSAsyncClient.n(subscribeRequest, subscribeCallback);
                    }
                }
            }
        }
    }

    /**
     * Removes the saved sender, token, application ARN and endpoint, then unsubscribes every
     * channel, or the null-channel key when there are none. The next registerDevice then finds no
     * saved ARN and re-registers fully.
     */
    public final void clearRegistration() {
        app.notify.PscHelper.removePreference("kPSCGCMSenderId");
        app.notify.PscHelper.removePreference("kPSCGCMDeviceToken");
        app.notify.PscHelper.removePreference("kPSCApplicationArn");
        app.notify.PscHelper.removePreference("kPSCApplicationEndPoint");
        ArrayList<PSCChannel> channels = PSCViewer.getInstance().getChannels();
        if (channels == null || channels.isEmpty()) {
            unsubscribeTopic(null);
            return;
        }
        Iterator<PSCChannel> it = channels.iterator();
        while (it.hasNext()) {
            unsubscribeTopic(it.next());
        }
    }

    /**
     * Acts only on channels with a recorded subscription. The record is removed before the
     * asynchronous request is sent, and also when snsClient is null, so it disappears whatever the
     * request's outcome.
     */
    public final void unsubscribeTopic(PSCChannel pSCChannel) {
        String strI = StringUtils.concat("kPSCAWSTopicArn-", pSCChannel == null ? "AVPRIL-QP1xC8yKE87NX" : pSCChannel.getId());
        String stringPreference = app.notify.PscHelper.getStringPreference(strI, null);
        if (stringPreference != null) {
            UnsubscribeRequest unsubscribeRequest = new UnsubscribeRequest();
            unsubscribeRequest.b = stringPreference;
            app.notify.PscHelper.removePreference(strI);
            AmazonSNSAsyncClient amazonSNSAsyncClient = this.snsClient;
            if (amazonSNSAsyncClient != null) {
                amazonSNSAsyncClient.o(unsubscribeRequest, new SnsResultHandler(9));
            }
        }
    }
}
