// Stand-in for the Play Billing client (the library is not served): it connects, knows the products
// that a details query names and answers unpaid (no purchase; a purchase flow ends cancelled), unless
// a test's own call gives it a purchase to answer the next flow with. Not the library.
package o6;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.billing.BillingManager;
import app.dialog.UpdateDialogHolder;
import com.android.billingclient.api.Purchase;
import products.ProductItem;
import launch.ActivityLaunchBuilder;
import com.google.android.gms.internal.play_billing.e3_2;
import com.google.android.gms.internal.play_billing.g3_2;
import com.google.android.gms.internal.play_billing.i3_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class b_2 {
    public final Context context;
    public final BillingManager listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** Whether subscriptions are supported; never, without a billing service. */
    public boolean k = false;
    /** Set once the connection is started, cleared when it ends. */
    public boolean connected = false;
    /** The purchase that the next purchase flow answers with; null (unpaid) unless a test sets it. */
    public static Purchase nextPurchase = null;

    public b_2(Object pendingPurchasesParams, Context context, BillingManager listener, Object builder) {
        this.context = context;
        this.listener = listener;
    }

    public b_2(Object pendingPurchasesParams, Context context, Object builder) {
        this(pendingPurchasesParams, context, null, builder);
    }

    /** Starts the connection: the listener is told at once that it is set up. */
    public void f(BillingStateListener stateListener) {
        this.connected = true;
        // The setup result is delivered at once on the caller's thread; Play Billing binds its
        // service first and reports setup later on the main thread.
        stateListener.onBillingSetupFinished(u_2.a);
    }

    /** Whether the client is connected. */
    public boolean t() {
        return this.connected;
    }

    /** Whether the client is ready for requests. */
    public boolean r() {
        return this.connected;
    }

    /** The answer to a purchases query: no purchase once connected, else service not ready. */
    public e_2 queryPurchasesResult() {
        return this.connected ? u_2.a : z();
    }

    public Handler w() {
        return this.handler;
    }

    public ExecutorService g() {
        return this.executor;
    }

    /** The result reported when a request cannot be run: service not ready. */
    public e_2 z() {
        return u_2.j;
    }

    /**
     * Runs the task on the executor; if it has not finished after timeoutMillis, onTimeout runs on
     * the handler. Returns the task's future, or null if it could not be started.
     */
    public static Future h(Callable task, long timeoutMillis, Runnable onTimeout, Handler handler, ExecutorService executor) {
        final Future future;
        try {
            future = executor.submit(task);
        } catch (Exception e) {
            Log.w("BillingClient", "Async task throws exception!", e);
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone() && !future.isCancelled()) {
                future.cancel(true);
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, (long) (timeoutMillis * 0.95d));
        return future;
    }

    /** Logs a failed request. */
    public void D(i3_2 reason, int operation, e_2 result) {
        Log.w("BillingClient", "Billing request " + operation + " failed: " + reason + " (" + result.a + ") " + result.c);
    }

    /** Logs a failure payload. */
    public void k(e3_2 payload) {
        Log.w("BillingClient", "Billing failure: " + payload);
    }

    /** Logs a success payload. */
    public void l(g3_2 payload) {
        Log.i("BillingClient", "Billing success: " + payload);
    }

    /**
     * Queries product details: once connected the listener gets OK and the details of each product
     * that the query names (its id and type), else the not-ready result.
     */
    public void queryAsync(Object params, j_2 listener) {
        List details = new ArrayList();
        for (Object product : (List) ((UpdateDialogHolder) params).target) {
            // Each product gets only its id and type; Play Billing answers with the details the
            // store holds, such as title and price.
            details.add(new i_2(((ProductItem) product).productId, ((ProductItem) product).productType));
        }
        this.handler.post(() -> listener.K(this.connected ? u_2.a : z(), new l_2(details)));
    }

    /**
     * Starts a purchase flow: the flow starts (OK) and the purchases listener is told that it was
     * cancelled, with no purchase, or, when a test gave one, that the purchase was made.
     */
    public e_2 launchBillingFlow(Activity activity, ActivityLaunchBuilder params) {
        if (!this.connected) {
            return z();
        }
        // No purchase screen opens here: the queued test purchase is taken and cleared, so only
        // this flow gets it, and the result is posted to the main thread.
        final Purchase purchase = nextPurchase;
        nextPurchase = null;
        if (this.listener != null) {
            this.handler.post(() -> this.listener.onPurchasesUpdated(purchase != null ? u_2.a : u_2.canceled,
                    purchase != null ? Arrays.asList(purchase) : null));
        }
        return u_2.a;
    }

    /** Ends the connection: stops the executor. */
    public void c() {
        this.connected = false;
        this.executor.shutdownNow();
    }
}
