/*
 * Callback interface that takes the Bundle result of a measurement service call and may throw
 * RemoteException.
 */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

/** Receives the result bundle of a measurement service call. */
public interface n0_2 {
    void onResult(Bundle result) throws RemoteException;
}
