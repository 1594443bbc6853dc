/*
 * Two-way outcome callback; onResponse may itself throw IOException while it reads the response.
 */
package jn;

import java.io.IOException;

import nn.HttpCall;

/**
 * Receives the outcome of an HTTP call: the response, or the failure.
 */
public interface HttpCallback {
    void onFailure(HttpCall call, IOException e);

    void onResponse(HttpCall call, HttpResponse response) throws IOException;
}
