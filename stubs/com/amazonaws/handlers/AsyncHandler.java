// Stand-in for the AWS SDK's AsyncHandler, not the library: the outcome of an asynchronous request.
package com.amazonaws.handlers;

public interface AsyncHandler {

    void onError(Exception exception);

    void onSuccess(Object request, Object result);
}
