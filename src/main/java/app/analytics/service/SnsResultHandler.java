/*
 * Receives the outcome of an asynchronous AWS SDK request and only logs it under the tag "SNS".
 * Failures are logged as a warning with the exception, and successes as a debug line naming the
 * request.
 */
package app.analytics.service;

import android.util.Log;

import com.amazonaws.handlers.AsyncHandler;

// Outcome of an asynchronous push notification service (SNS) call: logged.
public class SnsResultHandler implements AsyncHandler {

    public final int kind;

    public SnsResultHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onError(Exception exception) {
        Log.w("SNS", "SNS request failed", exception);
    }

    @Override
    public void onSuccess(Object request, Object result) {
        Log.d("SNS", "SNS request done: " + request);
    }
}
