/*
 * Works as a one-at-a-time queue. processNext moves the head of pending into current and sets
 * registering; finishLoad clears both, resets retryDelay to 1 and calls processNext again. URIs
 * are therefore taken in FIFO order with at most one in flight. prepareLoad checks that it is
 * running on the worker thread before setting loading.
 */
package app.analytics.service;

import java.util.LinkedList;

import retry.RetryTask;

// Registers the app's trigger URIs one at a time; a failed registration is queued again and
// retried later with a growing delay (retryDelay, in seconds).
public class PageLoader {

    public final WebSession host;

    // URIs (TimedTag) waiting to be registered.
    public final LinkedList<TimedTag> pending = new LinkedList<>();

    // URI being registered.
    public TimedTag current;

    // Whether a registration is under way.
    public boolean registering;

    // Whether the last failure came from a background restriction.
    public boolean backgroundRestricted;

    public boolean loading;

    // 0 while a registration is under way, 1 after it succeeded.
    public int state;

    public int retryDelay = 1;

    public RetryTask retryTask;

    public PageLoader(WebSession host) {
        this.host = host;
    }

    public LinkedList<TimedTag> pendingUris() {
        // Returns the live queue. Adding to it does not start a registration until processNext
        // runs.
        return pending;
    }

    public void checkOnWorker() {
        host.serviceConnector().checkOnWorkerThread();
    }

    // Marks the current registration as being finished.
    public void prepareLoad() {
        checkOnWorker();
        loading = true;
    }

    // The current registration is done: goes on with the next URI.
    public void finishLoad() {
        registering = false;
        current = null;
        retryDelay = 1;
        // Chains straight to the next URI, so draining the queue needs no other trigger.
        processNext();
    }

    // Takes the next pending URI, unless one is being registered.
    public void processNext() {
        // Returns without any change while a URI is in flight or nothing is queued.
        if (registering || pending.isEmpty()) {
            return;
        }
        current = pending.poll();
        registering = true;
        state = 0;
        host.log.verbose.logValue(current.uri, "Registering trigger URI");
    }
}
