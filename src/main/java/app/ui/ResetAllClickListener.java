package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.dispatch2.AppDialog;
import app.notify.PscHelper;
import com.beingenious.pandahub.R;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import records.BroadcastMessage;
import v2.BroadcastDispatcher;
import v2.ReceiverFilter;

import java.util.ArrayList;
import java.util.Set;

/**
 * Click handler that clears every simulated purchase, then broadcasts "IAP_SIMULATOR_RESET_ALL" to
 * local receivers before showing a toast.
 */
public final class ResetAllClickListener implements View.OnClickListener {
    public final InAppPurchaseObject owner;
    public final AppDialog dialog;
    public final PSCProjectFolderActivity activity;

    public ResetAllClickListener(final InAppPurchaseObject pOwner, final AppDialog pDialog,
                          final PSCProjectFolderActivity pActivity) {
        owner = pOwner;
        dialog = pDialog;
        activity = pActivity;
    }

    @Override
    public final void onClick(final View view) {
        InAppPurchaseObject this_ = owner;
        dialog.dismiss();
        final Context context = this_.getContext();
        // Each product registered in the simulator has its own "iap_simulator_" preference; all
        // are removed before the broadcast so receivers see the cleared state.
        for (final String productId : InAppPurchaseObject.readSimulatorRegistry()) {
            PscHelper.removePreference("iap_simulator_"+ productId);
        }
        BroadcastDispatcher mgr = BroadcastDispatcher.getInstance(context);
        Intent intent = new Intent("IAP_SIMULATOR_RESET_ALL");
        // Resolution runs under the receivers lock so the filter lists and pending queue stay
        // consistent with concurrent registration or delivery.
        synchronized (mgr.receivers) {
            final String action = intent.getAction();
            final String resolvedType = intent.resolveTypeIfNeeded(mgr.appContext.getContentResolver());
            final Uri data = intent.getData();
            final String scheme = intent.getScheme();
            final Set<String> categories = intent.getCategories();
            final boolean debug = (intent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
            if (debug) Log.v("LocalBroadcastManager", "Resolving type " + resolvedType + " scheme " + scheme + " of intent " + intent);

            // Only filters registered for this exact action are tried; with none registered,
            // nothing is queued and only the toast appears.
            ArrayList<ReceiverFilter> entries = mgr.actionFilters.get(intent.getAction());
            if (entries != null) {
                if (debug) Log.v("LocalBroadcastManager", "Action list: " + entries);

                ArrayList<ReceiverFilter> matched = null;
                for (int i=0; i<entries.size(); i++) {
                    ReceiverFilter receiver = entries.get(i);
                    if (debug) Log.v("LocalBroadcastManager", "Matching against filter " + receiver.filter);

                    // The registered flag marks a filter already picked during this pass, so a
                    // receiver listed twice is matched once.
                    if (receiver.registered) {
                        if (debug) Log.v("LocalBroadcastManager", "  Filter's target already added");
                        continue;
                    }

                    int match = receiver.filter.match(action, resolvedType, scheme, data, categories, "LocalBroadcastManager");
                    if (match >= 0) {
                        if (debug) Log.v("LocalBroadcastManager", "  Filter matched!  match=0x" + Integer.toHexString(match));
                        if (matched == null) {
                            matched = new ArrayList<>();
                        }
                        matched.add(receiver);
                        // Set while collecting so later duplicates are skipped; every matched
                        // entry is reset before queuing so the next broadcast can match it again.
                        receiver.registered = true;
                    } else {
                        if (debug) {
                            String reason;
                            switch (match) {
                                case IntentFilter.NO_MATCH_ACTION: reason = "action"; break;
                                case IntentFilter.NO_MATCH_CATEGORY: reason = "category"; break;
                                case IntentFilter.NO_MATCH_DATA: reason = "data"; break;
                                case IntentFilter.NO_MATCH_TYPE: reason = "type"; break;
                                default: reason = "unknown reason"; break;
                            }
                            Log.v("LocalBroadcastManager", "  Filter did not match: " + reason);
                        }
                    }
                }

                if (matched != null) {
                    for (int i=0; i<matched.size(); i++) {
                        ((ReceiverFilter)matched.get(i)).registered = false;
                    }
                    // Delivery is deferred: the message is queued and handled later by the
                    // handler, not in this click.
                    mgr.pendingBroadcasts.add(new BroadcastMessage(7, intent, matched, false));
                    // One pending message of what 1 drains the whole queue, so a second is not
                    // posted while one is waiting.
                    if (!mgr.handler.hasMessages(1)) {
                        mgr.handler.sendEmptyMessage(1);
                    }
                }
            }
        }
        Toast.makeText(activity, this_.getContext().getString(R.string.iap_simulator_toast_reset_all), Toast.LENGTH_SHORT).show();
    }
}
