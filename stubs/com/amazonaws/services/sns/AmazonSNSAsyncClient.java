// Stand-in for the AWS SDK's AmazonSNSAsyncClient, not the library: there is no SNS service here,
// so every request fails on the client's executor.
package com.amazonaws.services.sns;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.handlers.AsyncHandler;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.SubscribeRequest;
import com.amazonaws.services.sns.model.UnsubscribeRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class AmazonSNSAsyncClient {

    public final CognitoCachingCredentialsProvider credentials;
    public final ClientConfiguration configuration;
    /** Executor that runs the requests. */
    public ExecutorService j;
    public Regions region;

    public AmazonSNSAsyncClient(CognitoCachingCredentialsProvider credentials, ClientConfiguration configuration) {
        this.credentials = credentials;
        this.configuration = configuration;
    }

    /** Sets the region requests go to. */
    public void g(Regions region) {
        this.region = region;
    }

    /** Creates a platform endpoint. */
    public Future m(CreatePlatformEndpointRequest request, AsyncHandler handler) {
        return fail(handler);
    }

    /** Subscribes an endpoint to a topic. */
    public Future n(SubscribeRequest request, AsyncHandler handler) {
        return fail(handler);
    }

    /** Removes a subscription. */
    public Future o(UnsubscribeRequest request, AsyncHandler handler) {
        return fail(handler);
    }

    private Future fail(final AsyncHandler handler) {
        return j.submit(new Runnable() {
            @Override
            public void run() {
                handler.onError(new IllegalStateException("No SNS service in " + region));
            }
        });
    }
}
