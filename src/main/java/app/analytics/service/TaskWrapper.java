package app.analytics.service;

import stream.StreamChain;

/** Takes part in a stream chain: sees each session and passes it on. */
public interface TaskWrapper extends StreamChain.Interceptor {
}
