/*
 * The contract for connection planning: plan() gives the next attempt, canRetry is asked after a
 * failure, and matchesUrl decides whether a connection can be reused.
 */
package connection;

import java.util.ArrayDeque;

import app.download.Connection;
import http.ServerAddress;
import http.WebUrl;

/**
 * Plans the connections of a call: the next plan to try, the plans put aside for later, and
 * whether a connection may be retried or reused for a URL.
 */
public interface Planner {
    ConnectPlan plan();

    boolean canRetry(Connection connection);

    boolean matchesUrl(WebUrl url);

    boolean isCanceled();

    ArrayDeque<ConnectPlan> deferredPlans();

    ServerAddress address();
}
