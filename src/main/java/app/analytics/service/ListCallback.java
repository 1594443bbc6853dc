/*
 * Receives a list from the service. The RemoteException lets implementations pass a binder failure
 * on.
 */
package app.analytics.service;

import android.os.RemoteException;

import java.util.List;

// Receives a list answered by the measurement service.
public interface ListCallback {
    void onResult(List list) throws RemoteException;
}
