/*
 * Binder interface that receives EntryList batches; each call may throw RemoteException.
 */
package app.analytics.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface IEventListener extends IInterface {
    void onBatches(EntryList entry) throws RemoteException;
}
