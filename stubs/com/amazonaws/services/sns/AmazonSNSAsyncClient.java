// Stand-in for the AWS SDK's AmazonSNSAsyncClient, not the library: there is no SNS service here;
// the client records the endpoints and subscriptions in memory and answers on its executor.
package com.amazonaws.services.sns;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.handlers.AsyncHandler;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.SubscribeRequest;
import com.amazonaws.services.sns.model.UnsubscribeRequest;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class AmazonSNSAsyncClient {

    public final CognitoCachingCredentialsProvider credentials;
    public final ClientConfiguration configuration;
    /** Executor that runs the requests. */
    public ExecutorService j;
    public Regions region;
    /** The platform endpoints created, endpoint ARN -> device token. */
    public static final Map<String, String> endpoints = new LinkedHashMap<>();
    /** The subscriptions, subscription ARN -> {topic ARN, endpoint ARN}. */
    public static final Map<String, String[]> subscriptions = new LinkedHashMap<>();

    public AmazonSNSAsyncClient(CognitoCachingCredentialsProvider credentials, ClientConfiguration configuration) {
        this.credentials = credentials;
        this.configuration = configuration;
    }

    /** Sets the region requests go to. */
    public void g(Regions region) {
        this.region = region;
    }

    /** Creates a platform endpoint for the device token; the result is the endpoint's ARN. */
    public Future m(final CreatePlatformEndpointRequest request, AsyncHandler handler) {
        // Each call makes a new ARN, even for a token already registered; SNS answers such a
        // repeat with the existing endpoint's ARN.
        String arn = request.b.replace(":app/", ":endpoint/") + "/" + UUID.randomUUID();
        synchronized (endpoints) {
            endpoints.put(arn, request.c);
        }
        return answer(handler, request, arn);
    }

    /** Subscribes an endpoint to a topic; the result is the subscription's ARN. */
    public Future n(SubscribeRequest request, AsyncHandler handler) {
        // A repeated subscription gets a second ARN and entry here; SNS gives back the existing
        // subscription's ARN.
        String arn = request.b + ":" + UUID.randomUUID();
        synchronized (subscriptions) {
            subscriptions.put(arn, new String[]{request.b, request.d});
        }
        return answer(handler, request, arn);
    }

    /** Removes a subscription. */
    public Future o(UnsubscribeRequest request, AsyncHandler handler) {
        synchronized (subscriptions) {
            subscriptions.remove(request.b);
        }
        return answer(handler, request, null);
    }

    private Future answer(final AsyncHandler handler, final Object request, final Object result) {
        return j.submit(new Runnable() {
            @Override
            public void run() {
                // Every request succeeds here; onError is never called.
                handler.onSuccess(request, result);
            }
        });
    }
}
