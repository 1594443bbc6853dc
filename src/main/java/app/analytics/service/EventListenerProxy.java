/*
 * Binder-side proxy for IEventListener: onBatches hands the EntryList to inherited parcel helpers,
 * which dispatch it over the binder given to the constructor.
 */
package app.analytics.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class EventListenerProxy extends com.google.android.gms.internal.measurement.x_2 implements IEventListener {

    @Override
    public final void onBatches(EntryList entry) throws RemoteException {
        Parcel parcel = L();
        com.google.android.gms.internal.measurement.z.b(parcel, entry);
        O(parcel);
    }

    public EventListenerProxy(IBinder binder, String descriptor, int i) {
        super(binder, descriptor, i);
    }
}
