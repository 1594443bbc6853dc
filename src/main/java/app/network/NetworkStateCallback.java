/*
 * A ConnectivityManager network callback that takes a fresh connectivity snapshot from the
 * application and emits it to its owner, both when a network becomes available and when one is
 * lost. The kind set at construction decides the owner's type: 0 emits to a
 * CameraDetectorViewProxy, and any other value emits to the TopicStore inside a
 * RemoteMessageParts. The snapshot comes from the context, not from the Network argument.
 */
package app.network;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.Network;

import connectivity.ConnectivitySnapshot;

import messaging.RemoteMessageParts;

import graphics.CameraDetectorViewProxy;

import subjects.TopicStore;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final Object owner;
    public final Application application;

    public NetworkStateCallback(final Object owner, final Application application, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.application = application;
    }
    
    @Override
    public final void onAvailable(final Network network) {
        final int kind = this.kind;
        final Application application = this.application;
        final Object owner = this.owner;
        switch (kind) {
            default: {
                ((TopicStore)((RemoteMessageParts)owner).store).emit(ConnectivitySnapshot.fromContext(application));
                return;
            }
            case 0: {
                ((CameraDetectorViewProxy)owner).emit(ConnectivitySnapshot.fromContext(application));
                return;
            }
        }
    }
    
    @Override
    public final void onLost(final Network network) {
        final int kind = this.kind;
        final Application application = this.application;
        final Object owner = this.owner;
        switch (kind) {
            default: {
                ((TopicStore)((RemoteMessageParts)owner).store).emit(ConnectivitySnapshot.fromContext(application));
                return;
            }
            case 0: {
                ((CameraDetectorViewProxy)owner).emit(ConnectivitySnapshot.fromContext(application));
                return;
            }
        }
    }
}
