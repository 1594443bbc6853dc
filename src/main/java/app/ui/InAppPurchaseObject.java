/*
 * Binds one store product to a script object and reports its purchase state to the script side as
 * events. attachToManager and the setters fill productId, productType and consumable. load
 * registers the object for price updates and, in development builds, listens for the simulator
 * reset-all broadcast; unload undoes both. processPurchase either opens the simulator dialog or
 * acts on an existing purchase or loads product details, and onBillingResponse handles the billing
 * result and ends with refreshStatus(true). In development builds a simulated purchase, stored as
 * a boolean preference per product plus a comma-separated registry of ids, counts as purchased
 * before any real purchase is checked.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.beingenious.pandahub.R;

import app.alert.SimulatorDialogTask;
import binding.BindResult;
import app.billing.BillingManager;
import app.camera.pipeline.DispatchRunnable;
import app.notify.PscHelper;
import billing.ProductDetails;
import app.network.LocationChangeReceiver;
import app.tracking.TrackingManager;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.UiEventListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

public final class InAppPurchaseObject extends BaseRenderer {

    public String productId;
    public String productType;
    public Boolean consumable;

    /**
     * Last isPurchased value that was reported; null means nothing has been reported yet, so the
     * next refreshStatus always triggers notifyUnits. setProductId resets it to null.
     */
    public Boolean cachedStatus = null;

    public LocationChangeReceiver resetListener;

    @Override
    public void setVisible(Boolean val) {
        boolean wasVisible = this.visible;
        super.setVisible(val);
        // Refreshes without notify events only when a loaded, ready object goes from visible to
        // hidden; wasVisible is read before super changes the field.
        if (this.loaded && this.ready && wasVisible && !val) {
            refreshStatus(false);
        }
    }

    public void processPurchase() {
        // Development builds never reach billing; they show the simulator dialog of the product, whose
        // buttons set, cancel or reset its simulated purchase.
        if (PscHelper.isDevelopmentBuild()) {
            final Activity activity = PscHelper.getCurrentProjectActivity();
            if (activity == null) return;

            final String title = getContext().getString(R.string.iap_simulator_title);
            String pid = productId != null ? productId : getContext().getString(R.string.iap_simulator_product_not_set);
            // Only "subs" shows the subscription label; any other type, null included, shows as
            // in-app. The status line uses isPurchased, which reports the simulated state first.
            String pType = "subs".equals(productType) ? getContext().getString(R.string.iap_simulator_type_subscription) : getContext().getString(R.string.iap_simulator_type_inapp);
            String pStatus = isPurchased() ? getContext().getString(R.string.iap_simulator_status_active) : getContext().getString(R.string.iap_simulator_status_inactive);
            
            final String message = "ID: " + pid + "\nType: " + pType + "\nStatus: " + pStatus;

            activity.runOnUiThread(new DispatchRunnable(this, activity, title, message, 2));
            return;
        }

        // Outside development builds, a PURCHASED consumable is consumed and nothing is triggered
        // here. A PURCHASED non-consumable whose c "acknowledged" flag is false goes to
        // handleFirstPurchase with its product list (a missing flag counts as true), and
        // OBJECT_PURCHASE_COMPLETE is triggered either way. PENDING triggers
        // OBJECT_PURCHASE_PENDING.
        Purchase purchase = BillingManager.getInstance().findPurchaseBySku(productId);
        if (purchase != null) {
            if (purchase.b() == Purchase.PurchaseState.PURCHASED) {
                if (consumable) {
                    BillingManager.getInstance().consumePurchase(productId);
                    return;
                } else if (!purchase.c.optBoolean("acknowledged", true)) {
                    ArrayList<String> skus = new ArrayList<>(purchase.a());
                    BillingManager.getInstance().handleFirstPurchase(skus);
                }
                ((PSCV8Manager) manager).b("window.core.triggerEvent('" + this.proxyId + "', 'OBJECT_PURCHASE_COMPLETE')", null);
            } else if (purchase.b() == Purchase.PurchaseState.PENDING) {
                ((PSCV8Manager) manager).b("window.core.triggerEvent('" + this.proxyId + "', 'OBJECT_PURCHASE_PENDING')", null);
            } else {
                // Any other state, or no purchase at all, loads product details; a type other than
                // "subs" or "inapp" falls back to "inapp", so null and "foo" both load as "inapp".
                BillingManager.getInstance().loadProductDetails(("subs".equals(productType) || "inapp".equals(productType)) ? productType : "inapp", productId, true);
            }
        } else {
            BillingManager.getInstance().loadProductDetails(("subs".equals(productType) || "inapp".equals(productType)) ? productType : "inapp", productId, true);
        }
    }

    public InAppPurchaseObject(Context context) {
        super(context);

    }

    @Override
    public BindResult attachToManager(UiEventListener speciesManager, String insertKey, Map speciesData) {
        super.attachToManager(speciesManager, insertKey, speciesData);
        // Only values of the expected type are taken: a non-string productId, a productType other
        // than "subs" or "inapp", or a non-Boolean consumable leaves the field unchanged. The
        // method returns null rather than a bind result.
        if(speciesData != null) {
            Object productId = speciesData.get("productId");
            if (productId instanceof String) {
                this.productId = (String) productId;
            }
            Object productType = speciesData.get("productType");
            if (productType instanceof String) {
                String newType = (String) productType;
                if (newType.equals("subs")) {
                    this.productType = "subs";
                } else if (newType.equals("inapp")) {
                    this.productType = "inapp";
                }

            }
            Object consumable = speciesData.get("consumable");
            if (consumable instanceof Boolean) {
                this.consumable = (Boolean) consumable;
            }
        }
        return null;
    }

    @Override
    public void load() {
        super.load();

        BillingManager global = BillingManager.getInstance();
        // The product is requested only when registerObjectToPrice returns true; a false result
        // skips the fetch.
        boolean registered = global.registerObjectToPrice(this, productId);
        if(registered == true) {
            global.getProduct(productType, productId, false);
        }

        if (PscHelper.isDevelopmentBuild()) {
            // The receiver is kept so unload can unregister it; it exists only in development
            // builds, which is why unload checks it for null.
            resetListener = new LocationChangeReceiver(this, 3);
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(resetListener, new IntentFilter("IAP_SIMULATOR_RESET_ALL"));
        }


        // A ready object that loads while hidden gets its status refreshed without notify events.
        if (this.ready && !this.visible) {
            refreshStatus(false);
        }
    }

    @Override
    public void unload() {
        super.unload();

        // Unregistration is skipped when productId is null.
        if(productId != null) {
            BillingManager.getInstance().unregisterObjectFromPrice(this, productId);
        }

        if (resetListener != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(resetListener);
            resetListener = null;
        }
    }

    @Override
    public void onAppear(Map properties) {
        super.onAppear(properties);
        // Refreshes when the object appears while loaded and its visible flag is still false.
        if (this.loaded && !this.visible) {
            refreshStatus(false);
        }
    }

    /**
     * Reports state in a fixed order: notifyUnits first if isPurchased differs from cachedStatus,
     * then one state event. A simulated purchase sends OBJECT_PURCHASED before billing is checked;
     * otherwise PURCHASED sends OBJECT_PURCHASED, PENDING sends OBJECT_PURCHASED_PENDING, and any
     * other state or no purchase sends OBJECT_NOT_PURCHASED. With notify true, a matching
     * COMPLETE, PENDING or ERROR event comes before the state event.
     */
    public void refreshStatus(Boolean notify) {
        Boolean currentStatus = isPurchased();
        // Boolean.equals compares values; for example, cached true and current false triggers
        // notifyUnits once and stores false.
        if (cachedStatus == null || !cachedStatus.equals(currentStatus)) {
            cachedStatus = currentStatus;
            ((PSCV8Manager) manager).b("window.core.triggerFunction('" + this.proxyId + "', 'notifyUnits')", null);
        }

        if (isSimulatedPurchased()) {
            if (notify) {
                ((PSCV8Manager) manager).b("window.core.triggerEvent('" + this.proxyId + "', 'OBJECT_PURCHASE_COMPLETE')", null);
            }
            ((PSCV8Manager) manager).b("window.core.triggerEvent('" + this.proxyId + "', 'OBJECT_PURCHASED')", null);
            return;
        }

        Purchase purchase = BillingManager.getInstance().findPurchaseBySku(productId);
        if (purchase != null) {
            if (purchase.b() == Purchase.PurchaseState.PURCHASED) {
                if (notify) {
                    // Only a notified real purchase reaches the tracking manager, with the details
                    // the billing manager finds for the purchase's product list; simulated
                    // purchases return earlier and are never tracked.
                    final TrackingManager trackingManager = TrackingManager.getInstance();
                    BillingManager global = BillingManager.getInstance();
                    ArrayList<String> skus = new ArrayList<>(purchase.a());
                    ProductDetails details = null;
                    details = global.getProductDetailsFromSkus(skus);
                    trackingManager.trackPurchase(details);

                    ((PSCV8Manager) manager).b("window.core.triggerEvent('" + this.proxyId + "', 'OBJECT_PURCHASE_COMPLETE')", null);
                }
                ((PSCV8Manager) manager).b("window.core.triggerEvent('" + this.proxyId + "', 'OBJECT_PURCHASED')", null);
            } else if (purchase.b() == Purchase.PurchaseState.PENDING) {
                if (notify) {
                    ((PSCV8Manager) manager).b("window.core.triggerEvent('" + this.proxyId + "', 'OBJECT_PURCHASE_PENDING')", null);
                }
                ((PSCV8Manager) manager).b("window.core.triggerEvent('" + this.proxyId + "', 'OBJECT_PURCHASED_PENDING')", null);
            } else {

                if (notify) {
                    ((PSCV8Manager) manager).b("window.core.triggerEvent('" + this.proxyId + "', 'OBJECT_PURCHASE_ERROR')", null);
                }
                ((PSCV8Manager) manager).b("window.core.triggerEvent('" + this.proxyId + "', 'OBJECT_NOT_PURCHASED')", null);
            }
        } else {
            if (notify) {
                ((PSCV8Manager) manager).b("window.core.triggerEvent('" + this.proxyId + "', 'OBJECT_PURCHASE_ERROR')", null);
            }
            ((PSCV8Manager) manager).b("window.core.triggerEvent('" + this.proxyId + "', 'OBJECT_NOT_PURCHASED')", null);
        }
    }

    /**
     * True for an active simulated purchase, otherwise only for a found purchase in PURCHASED
     * state; PENDING and no purchase both give false.
     */
    public Boolean isPurchased() {
        if (isSimulatedPurchased()) {
            return true;
        }

        Purchase purchase = BillingManager.getInstance().findPurchaseBySku(productId);
        if (purchase != null) {
            return purchase.b() == Purchase.PurchaseState.PURCHASED;
        }
        return false;
    }

    public android.content.res.Resources getResources() {
        return getContext().getResources();
    }

    /** A reset is offered while a simulated purchase of the product is active. */
    public boolean isResetAvailable() {
        return isSimulatedPurchased();
    }

    /**
     * Per-product preference key: product "gold" gives "iap_simulator_gold", and any object with a
     * null id uses "iap_simulator_unknown".
     */
    public String preferenceKey() {
        return "iap_simulator_" + (productId != null ? productId : "unknown");
    }

    private static final String KEY_SIMULATOR_REGISTRY = "iap_simulator_registry";

    /**
     * Splits the stored comma-separated list and skips empty pieces, so "" gives an empty set and
     * "a,,b" gives {a, b}.
     */
    public static HashSet<String> readSimulatorRegistry() {
        String raw = PscHelper.getStringPreference(KEY_SIMULATOR_REGISTRY, "");
        HashSet<String> ids = new HashSet<>();
        if (!raw.isEmpty()) {
            for (String id : raw.split(",")) {
                if (!id.isEmpty()) ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Rewrites the whole list only when this product's id is new; the joined order follows HashSet
     * iteration, so it is not fixed.
     */
    public void saveSimulatorRegistry() {
        String id = productId != null ? productId : "unknown";
        HashSet<String> ids = readSimulatorRegistry();
        if (!ids.contains(id)) {
            ids.add(id);
            StringBuilder sb = new StringBuilder();
            boolean first = true;
            for (String s : ids) {
                if (!first) sb.append(",");
                sb.append(s);
                first = false;
            }
            PscHelper.putPreference(KEY_SIMULATOR_REGISTRY, sb.toString());
        }
    }

    /**
     * Always false outside development builds. An active flag also records the product in the
     * registry, so isPurchased and refreshStatus can write preferences along the way.
     */
    public Boolean isSimulatedPurchased() {
        if (!PscHelper.isDevelopmentBuild()) {
            return false;
        }
        Boolean active = PscHelper.getBooleanPreference(preferenceKey());
        if (active) {
            saveSimulatorRegistry();
        }
        return active;
    }

    public void setProductId(String val) {
        // A matching id returns at once; when the current id is null the call always goes on, even
        // if val is null too. Clearing cachedStatus makes refreshStatus send notifyUnits and a
        // state event before the explicit notifyUnits below.
        if (this.productId != null && this.productId.equals(val)) {
            return;
        }
        
        this.productId = val;
        this.cachedStatus = null;
        refreshStatus(false);
        ((PSCV8Manager) this.manager).b("window.core.triggerFunction('" + this.proxyId + "', 'notifyUnits')", null);
    }

    public void setProductType(String val) {
        this.productType = val;
    }

    public void setConsumable(Boolean val) {
        this.consumable = val;
    }

    public void setSimulatedPurchased(boolean active) {
        // Setting writes true under preferenceKey in the "psc_prefs" shared preferences with
        // apply, which saves to disk in the background, and then records the id; the registry is
        // updated even when no application context exists. Clearing only removes the key and
        // leaves the id in the registry.
        if (active) {
            String key = preferenceKey();
            Context appContext = PscHelper.getApplicationContext();
            if (appContext != null) {
                SharedPreferences.Editor editor = appContext.getSharedPreferences("psc_prefs", Context.MODE_PRIVATE).edit();
                editor.putBoolean(key, true);
                editor.apply();
            }
            saveSimulatorRegistry();
            return;
        }
        PscHelper.removePreference(preferenceKey());
    }

    public void showSubscriptionsDialog() {
        final Activity activity = PscHelper.getCurrentProjectActivity();
        if (activity == null) return;

        if (PscHelper.isDevelopmentBuild()) {
            final String title = getContext().getString(R.string.iap_simulator_title);
            // Counts registry ids whose simulated flag is still set, so cleared ids are skipped;
            // registry {a, b} with only a active gives 1.
            int totalCount = 0;
            for (String id : readSimulatorRegistry()) {
                if (PscHelper.getBooleanPreference("iap_simulator_" + id)) {
                    totalCount++;
                }
            }
            final int finalCount = totalCount;
            final String okText = getContext().getString(R.string.global_ok);
            
            activity.runOnUiThread(new SimulatorDialogTask(this, activity, title, okText, finalCount, 1));
            return;
        }

        // Non-development builds open the store's subscription management page with an ACTION_VIEW
        // intent.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/account/subscriptions")));
    }

    /** Same as onBillingResponse. */
    public void M(int responseCode) {
        onBillingResponse(responseCode);
    }

    public void onBillingResponse(final int responseCode) {
        // OK and ITEM_ALREADY_OWNED count as success, but only OK consumes a consumable, so an
        // already-owned item is not consumed here. Any other code posts a feedback runnable to the
        // current activity's UI thread. Every code ends in refreshStatus(true), so the script
        // receives a result event and a state event.
        if (responseCode == BillingClient.BillingResponseCode.OK || responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            if (consumable && responseCode == BillingClient.BillingResponseCode.OK) {
                BillingManager.getInstance().consumePurchase(productId);
            }
        } else {
            Activity act = PscHelper.getCurrentActivity();
            if (act != null) {
                act.runOnUiThread(new FeedbackRunnable(act, responseCode, 0));
            }
        }
        refreshStatus(true);
    }

}
