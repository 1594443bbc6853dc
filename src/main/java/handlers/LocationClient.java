/*
 * Handles the asynchronous result of creating a push endpoint. On success it saves the endpoint
 * ARN, the application ARN held in value and a field of the request as preferences, then asks the
 * CacheManager in target to subscribe all channels. On failure it only logs. kind is stored, but
 * onSuccess and onError never read it.
 */
package handlers;

import android.util.Log;

import com.amazonaws.handlers.AsyncHandler;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;

import app.notify.PscHelper;
import app.push.CacheManager;
import products.BillingParams;

/**
 * Callbacks told apart by kind. 21: the outcome of creating the device's push endpoint (target
 * the CacheManager, value the application ARN): the endpoint, the ARN and the device token of the
 * request are stored and the channels subscribed.
 * 13: product details loaded for a purchase (target the BillingManager, value the purchase).
 */
public class LocationClient extends BillingParams implements AsyncHandler {
    public final int kind;
    public final Object target;
    public final Object value;

    /**
     * The boolean argument is ignored.
     */
    public LocationClient(int kind, Object target, Object value, boolean unused) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void onError(Exception exception) {
        Log.w("CacheManager", "Push endpoint request failed", exception);
    }

    /** The endpoint ARN comes as the result; it is stored with the token it was made for. */
    @Override
    public void onSuccess(Object request, Object result) {
        // A null result stores nothing and subscribes nothing.
        if (result == null) {
            return;
        }
        PscHelper.putPreference("kPSCApplicationEndPoint", result.toString());
        PscHelper.putPreference("kPSCApplicationArn", (String) this.value);
        PscHelper.putPreference("kPSCGCMDeviceToken", ((CreatePlatformEndpointRequest) request).c);
        ((CacheManager) this.target).subscribeAllChannels();
    }
}
