/*
 * On subscription, builds a kind 0 NetworkStateCallback for the subscriber, stores it in the
 * shared holder and registers it with the connectivity manager. NetworkCleanupAction kind 0 reads
 * the same holder field to unregister it.
 */
package app.network;

import app.multi.SurfaceSyncHolder;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import graphics.CameraDetectorViewProxy;
import reactive.SubscribeHandler;

public final class NetworkCallbackRegistrar implements SubscribeHandler {
    public final SurfaceSyncHolder callbackHolder;
    public final ConnectivityManager connectivityManager;
    public final Application application;

    public NetworkCallbackRegistrar(final SurfaceSyncHolder callbackHolder, final Application application, final ConnectivityManager connectivityManager) {
        this.callbackHolder = callbackHolder;
        this.application = application;
        this.connectivityManager = connectivityManager;
    }
    
    @Override
    public final void call(final Object o) {
        final CameraDetectorViewProxy subscriber = (CameraDetectorViewProxy)o;
        final NetworkStateCallback payload = new NetworkStateCallback(subscriber, this.application, 0);
        final SurfaceSyncHolder callbackHolder = this.callbackHolder;
        callbackHolder.payload = payload;
        // An empty builder gives the default request, so the callback hears about any matching
        // network becoming available or lost.
        final NetworkRequest build = new NetworkRequest.Builder().build();
        final ConnectivityManager connectivityManager = this.connectivityManager;
        // Reads the callback back from the holder, so registration uses whatever the holder stores
        // at this point.
        final NetworkStateCallback payload2 = (NetworkStateCallback)callbackHolder.payload;
        connectivityManager.registerNetworkCallback(build, payload2);
    }
}
