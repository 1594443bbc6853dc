/*
 * Singleton holding Play Billing state for one activity: known purchases, loaded product details,
 * per-product lists of InAppPurchaseObject listeners, and tokens already submitted for
 * consumption. Work goes through executeOrQueue, which either runs a task directly or hands it to
 * the billing client. onPurchasesUpdated merges incoming purchases through handlePurchase and
 * reports the response code to the listeners of pendingSku. Product details are requested through
 * getProduct or loadProductDetails, and listeners are told a code when details are missing or the
 * request fails. releaseActivity clears all of this state when the owning activity lets go.
 */
package app.billing;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.d3_2;
import com.google.android.gms.internal.play_billing.e3_2;
import com.google.android.gms.internal.play_billing.g3_2;
import com.google.android.gms.internal.play_billing.h3_2;
import com.google.android.gms.internal.play_billing.i3_2;
import com.google.android.gms.internal.play_billing.j3_2;
import com.google.android.gms.internal.play_billing.l3_2;
import com.google.android.gms.internal.play_billing.r3_2;
import com.google.android.gms.internal.play_billing.t1_2;
import com.google.android.gms.internal.play_billing.x_2;
import com.google.android.gms.internal.play_billing.y_2;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.manager.ManagerTask;

import app.wrapper.ResultCallback;
import app.connection.ConnectionHandler;
import app.dispatch.QueryCallable;
import handlers.LocationClient;
import logging.Logger;
import app.maptiles.TileTask;
import app.pager.TaskDispatcher;
import app.query.PendingQuery;
import app.ui.InAppPurchaseObject;
import billing.ProductDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import o6.b_2;
import o6.e_2;
import o6.i_2;
import o6.n_2;
import o6.u_2;

public final class BillingManager {
    /**
     * Created lazily by getInstance.
     */
    public static BillingManager instance = null;
    public b_2 billingClient;
    public PSCProjectFolderActivity activity;
    /**
     * When true, executeOrQueue runs every task at once; releaseActivity resets it to false.
     */
    public boolean busy;
    /**
     * Product whose listeners onPurchasesUpdated notifies; cleared after each update.
     */
    public String pendingSku = null;
    /**
     * Tasks handed to the billing client in a row by executeOrQueue; reset to 0 whenever a task
     * runs directly.
     */
    public int queuedCount = 0;
    /**
     * Product id to its list of InAppPurchaseObject listeners, kept by registerObjectToPrice and
     * unregisterObjectFromPrice.
     */
    public final HashMap callbacks = new HashMap();
    /**
     * handlePurchase puts each purchase at the front and drops any earlier entry with the same
     * token.
     */
    public final ArrayList purchases = new ArrayList();
    public final HashMap productDetails = new HashMap();
    public final HashMap cache = new HashMap();
    /**
     * Tokens consumePurchase has already submitted; read and written under its own monitor.
     */
    public final HashSet pendingTokens = new HashSet();
    /** Subscription offer token by product id. */
    public final HashMap offerTokens = new HashMap();
    /**
     * BillingTask sets it to 2 before querying; each queryPurchases call that finds no usable
     * client lowers it by one, and releaseActivity resets it to 0.
     */
    public int connectionState = 0;

    /**
     * Acts only when the client exists and its t() check passes; a ResultCallback for the given
     * product type receives the outcome.
     */
    public static void queryPurchases(BillingManager billingManager, String productType) {
        b_2 billingClient = billingManager.billingClient;
        if (billingClient != null && billingClient.t()) {
            b_2 billingClient2 = billingManager.billingClient;
            ResultCallback callback = new ResultCallback(billingManager, productType);
            b_2 billingClient3 = billingClient2;
            String productType2 = productType;
            // When this returns null, the callback is completed here with the client's z() result
            // after it is logged under MISSING_RESULT_FROM_EXECUTE_ASYNC, so the callback still
            // gets an answer.
            if (b_2.h(new QueryCallable(billingClient3, callback, productType2), 30000L, new n_2(billingClient3, callback, 1), billingClient3.w(), billingClient3.g()) == null) {
                e_2 errorResult = billingClient3.z();
                billingClient3.D(i3_2.MISSING_RESULT_FROM_EXECUTE_ASYNC, 9, errorResult);
                callback.handlePurchases(errorResult, y_2.e);
                return;
            }
            return;
        }
        // No query is made; the lower connectionState is the only trace.
        Logger.getInstance();
        billingManager.connectionState--;
    }

    /**
     * A null list does nothing, and null entries are skipped.
     */
    public static void notifyCallbacks(int billingReason, List purchases) {
        if (purchases != null) {
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                InAppPurchaseObject wrapper = (InAppPurchaseObject) it.next();
                if (wrapper != null) {
                    wrapper.onBillingResponse(billingReason);
                }
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one manager.
     */
    public static synchronized BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * Runs a task with the token of the first known purchase that owns one of the given products.
     */
    public final void handleFirstPurchase(ArrayList skus) {
        String purchaseToken = null;
        Iterator it = skus.iterator();
        // Products are tried in list order and the first owned one wins, e.g. for [a, b] with only
        // b owned, b's token is used; with no match nothing is queued.
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Purchase purchase = findPurchaseBySku((String) it.next());
            if (purchase != null) {
                purchaseToken = purchase.c();
                break;
            }
        }
        if (purchaseToken == null) {
            return;
        }
        executeOrQueue(new n_2(14, this, purchaseToken, false));
    }

    /**
     * The new purchase replaces any stored one with the same token and goes to the front, so the
     * list holds one entry per token, newest first.
     */
    public final void handlePurchase(Purchase purchase) {
        String sku;
        if (purchase == null) {
            return;
        }
        Purchase existing = findPurchaseByToken(purchase.c());
        if (existing != null) {
            purchases.remove(existing);
        }
        int state = purchase.b();
        purchases.add(0, purchase);
        // Only state 1 with an "acknowledged" flag that is present and false goes further; a
        // missing flag counts as acknowledged.
        if (state == 1 && !purchase.c.optBoolean("acknowledged", true)) {
            if (purchase.a().isEmpty()) {
                sku = null;
            } else {
                sku = (String) purchase.a().get(0);
            }
            i_2 details;
            if (sku != null) {
                details = (i_2) productDetails.get(sku);
            } else {
                details = null;
            }
            // Known subscriptions pass all their products to handleFirstPurchase; known details of
            // another type, or a purchase with no product, end here.
            if (details != null && "subs".equals(details.d)) {
                handleFirstPurchase(new ArrayList(purchase.a()));
                return;
            }
            if (details == null && sku != null) {
                // Product details are not loaded yet: load them first.
                LocationClient callback = new LocationClient(13, this, purchase, false);
                Boolean update = true;
                executeOrQueue(new ManagerTask(this, update, callback, sku, "subs"));
            }
        }
    }

    /**
     * Nothing happens for an unknown product or a token already submitted; the check and the add
     * share one lock, so two callers cannot both submit the same token.
     */
    public final void consumePurchase(String sku) {
        Purchase purchase = findPurchaseBySku(sku);
        if (purchase == null) {
            return;
        }
        String token = purchase.c();
        synchronized (pendingTokens) {
            if (pendingTokens.contains(token)) {
                return;
            }
            pendingTokens.add(token);
        }
        executeOrQueue(new TileTask(17, this, token, false));
    }

    public final void executeOrQueue(Runnable runnable) {
        // Runs at once when busy is set or after two queued attempts; otherwise hands the task to the billing client.
        if (busy || queuedCount == 2) {
            queuedCount = 0;
            runnable.run();
        } else {
            // Example: with busy false, the first two tasks go to the billing client (count 1,
            // then 2), and the third runs at once and resets the count to 0.
            queuedCount++;
            billingClient.f(new ConnectionHandler(this, runnable, 9));
        }
    }

    /**
     * Searches purchases front to back; a purchase with several products matches any of them.
     */
    public final Purchase findPurchaseBySku(String sku) {
        Iterator it = purchases.iterator();
        while (it.hasNext()) {
            Purchase purchase = (Purchase) it.next();
            Iterator it2 = purchase.a().iterator();
            while (it2.hasNext()) {
                String s = (String) it2.next();
                if (s.equals(sku)) {
                    return purchase;
                }
            }
        }
        return null;
    }

    /**
     * Linear search on c(); null when no purchase matches.
     */
    public final Purchase findPurchaseByToken(String token) {
        Iterator it = this.purchases.iterator();
        while (it.hasNext()) {
            Purchase purchase = (Purchase) it.next();
            if (purchase.c().equals(token)) {
                return purchase;
            }
        }
        return null;
    }

    /**
     * Registers an object to be told about a product; true when it is the first one for that
     * product, so the product details are fetched once.
     */
    public final boolean registerObjectToPrice(InAppPurchaseObject object, String sku) {
        // The object is added once only, and the result is true exactly when the list then has one
        // member, so registering that sole object again also returns true.
        List list = (List) callbacks.get(sku);
        if (list == null) {
            list = new ArrayList();
            callbacks.put(sku, list);
        }
        if (!list.contains(object)) {
            list.add(object);
        }
        return list.size() == 1;
    }

    /** Unregisters the object; the product's entry goes when no object is left. */
    public final void unregisterObjectFromPrice(InAppPurchaseObject object, String sku) {
        List list = (List) callbacks.get(sku);
        if (list != null) {
            list.remove(object);
            if (list.isEmpty()) {
                callbacks.remove(sku);
            }
        }
    }

    /** The loaded details of the first of the products that has some, or null. */
    public final ProductDetails getProductDetailsFromSkus(ArrayList<String> skus) {
        for (String sku : skus) {
            Object details = productDetails.get(sku);
            if (details != null) {
                return (ProductDetails) details;
            }
        }
        return null;
    }

    /**
     * Null for a null id or one without listeners, which notifyCallbacks treats as nothing to
     * notify.
     */
    public final List getCallbacks(String sku) {
        if (sku != null && callbacks.containsKey(sku)) {
            return (List) callbacks.get(sku);
        }
        return null;
    }

    /**
     * Listeners are looked up before purchases are merged; purchases merge only on code 0, but the
     * listeners get the code in every case before pendingSku is cleared.
     */
    public final void onPurchasesUpdated(e_2 billingResult, List purchases) {
        int billingReason = billingResult.a;
        List callbacks = getCallbacks(pendingSku);
        if (billingReason == 0 && purchases != null) {
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                handlePurchase(purchase);
            }
        }
        notifyCallbacks(billingReason, callbacks);
        pendingSku = null;
    }

    /**
     * Queries the store for the product's details, which are kept in productDetails; with
     * checkUnits set, the objects of the product are then asked to notify their units.
     */
    public final void getProduct(String productType, String sku, Boolean checkUnits) {
        executeOrQueue(new ManagerTask(this, checkUnits, null, sku, productType));
    }

    /**
     * For "subs", a failed client check reports code -2 and stops. Then, with update set and
     * nothing cached, a PendingQuery is queued to load the details; otherwise cached details are
     * dispatched through TaskDispatcher and missing ones report code 6.
     */
    public final void loadProductDetails(String productType, String sku, Boolean update) {
        List callbacks = getCallbacks(sku);
        if ("subs".equals(productType)) {
            // Subscriptions need a connected client that supports them.
            b_2 billingClient = this.billingClient;
            e_2 billingResult;
            // If r() is false the result is u_2.j; a nonzero code logs the event with code 5,
            // otherwise a separate log is attempted and any error in it is swallowed.
            if (!billingClient.r()) {
                billingResult = u_2.j;
                i3_2 eventType = i3_2.SERVICE_CONNECTION_NOT_READY;
                int billingReason = billingResult.a;
                if (billingReason != 0) {
                    billingClient.D(eventType, 5, billingResult);
                } else {
                    try {
                        int ignored = o6.s_2.a;
                        l3_2 broadcastAction = l3_2.BROADCAST_ACTION_UNSPECIFIED;
                        billingClient.l(o6.s_2.c(5, broadcastAction));
                    } catch (Throwable th2) {
                        x_2.i("BillingClient", "Unable to log.", th2);
                    }
                }
            } else {
                e_2 okResult = u_2.a;
                // The client's k flag picks u_2.i or u_2.l; a nonzero code builds a failure entry
                // tagged SUBSCRIPTIONS_NOT_SUPPORTED, and a zero code builds a success entry.
                billingResult = !billingClient.k ? u_2.l : u_2.i;
                i3_2 eventType2 = i3_2.SUBSCRIPTIONS_NOT_SUPPORTED;
                int reason = billingResult.a;
                e3_2 failurePayload = null;
                g3_2 successPayload = null;
                if (reason != 0) {
                    int ignored = o6.s_2.a;
                    try {
                        d3_2 payloadBuilder = e3_2.v();
                        h3_2 resultBuilder = j3_2.s();
                        int responseCode = billingResult.a;
                        resultBuilder.c();
                        j3_2.r((j3_2) resultBuilder.b, responseCode);
                        String debugMessage = billingResult.c;
                        resultBuilder.c();
                        j3_2.o((j3_2) resultBuilder.b, debugMessage);
                        resultBuilder.d(eventType2);
                        payloadBuilder.d(resultBuilder);
                        payloadBuilder.f(5);
                        t1_2 detailsBuilder = r3_2.o();
                        detailsBuilder.c();
                        r3_2.n((r3_2) detailsBuilder.b, 2);
                        r3_2 payloadDetails = (r3_2) detailsBuilder.a();
                        payloadBuilder.c();
                        e3_2.r((e3_2) payloadBuilder.b, payloadDetails);
                        failurePayload = (e3_2) payloadBuilder.a();
                    } catch (Exception e) {
                        x_2.i("BillingLogger", "Unable to create logging payload", e);
                    }
                    billingClient.k(failurePayload);
                } else {
                    int ignored = o6.s_2.a;
                    try {
                        t1_2 payloadBuilder = g3_2.t();
                        payloadBuilder.c();
                        g3_2.s((g3_2) payloadBuilder.b, 5);
                        t1_2 detailsBuilder = r3_2.o();
                        detailsBuilder.c();
                        r3_2.n((r3_2) detailsBuilder.b, 2);
                        r3_2 payloadDetails = (r3_2) detailsBuilder.a();
                        payloadBuilder.c();
                        g3_2.p((g3_2) payloadBuilder.b, payloadDetails);
                        successPayload = (g3_2) payloadBuilder.a();
                    } catch (Exception e2) {
                        x_2.i("BillingLogger", "Unable to create logging payload", e2);
                    }
                    billingClient.l(successPayload);
                }
            }
            // A nonzero code from either branch ends the request with code -2 for the listeners.
            if (billingResult.a != 0) {
                notifyCallbacks(-2, callbacks);
                return;
            }
        }
        // update forces a fetch only when nothing is cached; cached details are used even with
        // update true.
        if (update.booleanValue() && productDetails.get(sku) == null) {
            PendingQuery task = new PendingQuery();
            task.manager = this;
            task.productType = productType;
            task.sku = sku;
            task.callbacks = callbacks;
            Boolean flag = true;
            executeOrQueue(new ManagerTask(this, flag, task, sku, productType));
            return;
        }
        i_2 details = (i_2) productDetails.get(sku);
        if (details == null) {
            notifyCallbacks(6, callbacks);
        } else {
            executeOrQueue(new TaskDispatcher(this, callbacks, details, 24));
        }
    }

    /**
     * Acts only for the activity that owns the manager; c() is called on the client only if its
     * t() check passes, then every collection and counter returns to its starting value.
     */
    public final void releaseActivity(PSCProjectFolderActivity activityRef) {
        if (activityRef == activity) {
            b_2 billingClient = this.billingClient;
            if (billingClient != null && billingClient.t()) {
                this.billingClient.c();
            }
            pendingSku = null;
            callbacks.clear();
            purchases.clear();
            productDetails.clear();
            cache.clear();
            pendingTokens.clear();
            this.billingClient = null;
            this.busy = false;
            this.queuedCount = 0;
            this.activity = null;
            this.connectionState = 0;
        }
    }
}
