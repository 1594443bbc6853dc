/*
 * Receives the device token produced by registerDevice. Null or empty tokens are ignored, and so
 * is a default channel without an application ARN. If an endpoint or application ARN is already
 * saved, it only resubscribes all channels. Otherwise it asks SNS to create a platform endpoint
 * for the token under that ARN, handing the manager and ARN to the completion handler.
 */
package app.push;

import app.notify.PscHelper;

import com.amazonaws.services.sns.AmazonSNSAsyncClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCViewer;

import java.util.HashMap;

import callbacks.ResultCallback;

import handlers.LocationClient;

public final class RegisterTokenCallback implements ResultCallback {
    public final CacheManager cacheManager;

    public RegisterTokenCallback(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override // callbacks.ResultCallback
    public final void onResult(Object obj) {
        // The result arrives as Object. null comes from a failed token request in registerDevice.
        String str = (String) obj;
        if (str != null && !str.isEmpty()) {
            PSCChannel defaultChannel = PSCViewer.getInstance().getDefaultChannel();
            HashMap hashMapL = CacheManager.readChannelConfig(defaultChannel);
            String str2 = (String) hashMapL.get("kPSCApplicationArn");
            if (str2 != null) {
                String stringPreference = app.notify.PscHelper.getStringPreference("kPSCApplicationEndPoint", null);
                String stringPreference2 = app.notify.PscHelper.getStringPreference("kPSCApplicationArn", null);
                CacheManager cacheManager = this.cacheManager;
                // An endpoint already exists, only the topic subscriptions are refreshed
                if (stringPreference != null || stringPreference2 != null) {
                    cacheManager.subscribeAllChannels();
                    return;
                }
                CreatePlatformEndpointRequest createPlatformEndpointRequest = new CreatePlatformEndpointRequest();
                createPlatformEndpointRequest.c = str;
                createPlatformEndpointRequest.b = str2;
                AmazonSNSAsyncClient amazonSNSAsyncClient = cacheManager.snsClient;
                // No endpoint is requested when the manager's SNS client was never built.
                if (amazonSNSAsyncClient != null) {
                    amazonSNSAsyncClient.m(createPlatformEndpointRequest, new LocationClient(21, cacheManager, str2, false));
                }
            }
        }
    }
}
