/*
 * Client proxy over an IBinder. a() or L() obtains a Parcel that starts with the descriptor's
 * interface token, and the caller then writes the arguments. e() sends the parcel one-way, while
 * M() sends it and returns the reply. Both senders recycle the request parcel, so it must not be
 * touched after the call. The reply from M() is handed to the caller, who must recycle it.
 */
package com.google.android.gms.internal.measurement;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Client side of a binder interface: writes the interface token and makes the calls. */
public class x_2 implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public x_2(IBinder remote, String descriptor, int flags) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /** A request parcel starting with the interface token. */
    public Parcel a() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    /** A request parcel starting with the interface token. */
    public Parcel L() {
        return a();
    }

    /** One-way call: sends the request and recycles it. */
    public void e(int code, Parcel data) throws RemoteException {
        try {
            // With FLAG_ONEWAY and no reply parcel, the call returns without waiting for the
            // remote side.
            this.remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    /** Call with a reply: sends the request, checks the reply for an exception and returns it. */
    public Parcel M(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            // Rethrows an exception that the remote side wrote into the reply, before the caller
            // reads any result.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            // The reply is recycled here only for a RuntimeException; on success the caller
            // receives it unrecycled.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
