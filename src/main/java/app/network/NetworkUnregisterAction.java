/*
 * Tears down both listeners stored in a RemoteMessageParts: first the network callback from the
 * connectivity manager, then the broadcast receiver from the application context. Each step has
 * its own try block, so if the first one fails, for example because the callback was never
 * registered, the error is logged and the receiver is still unregistered.
 */
package app.network;

import app.bindings.Binding;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import messaging.RemoteMessageParts;

public final class NetworkUnregisterAction implements Binding {
    public final ConnectivityManager connectivityManager;
    public final Application application;
    public final RemoteMessageParts holder;

    public NetworkUnregisterAction(final RemoteMessageParts holder, final ConnectivityManager connectivityManager, final Application application) {
        this.holder = holder;
        this.connectivityManager = connectivityManager;
        this.application = application;
    }
    
    @Override
    public final void call() {
        final RemoteMessageParts holder = this.holder;
        final ConnectivityManager connectivityManager = this.connectivityManager;
        try {
            connectivityManager.unregisterNetworkCallback((NetworkStateCallback)holder.callback);
        }
        catch (Exception ex) {
            Log.e("ReactiveNetwork", "could not unregister network callback", ex);
        }
        final Context context = this.application;
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the catch keeps that exception from escaping call.
            context.unregisterReceiver((LocationChangeReceiver)holder.receiver);
        }
        catch (Exception ex2) {
            Log.e("ReactiveNetwork", "could not unregister receiver", ex2);
        }
    }
}
