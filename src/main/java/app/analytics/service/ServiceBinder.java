/*
 * Answers client requests by calling the engine. Every method first calls engine.prepare(), then
 * reads from the engine or hands its result to a callback. Conditional properties can be requested
 * either by the package name in the metadata or by an app id given directly.
 */
package app.analytics.service;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import analytics.TriggerUrisCallback;
import analytics.UploadBatchesCallback;

// Service side of the measurement service: answers the client's calls from the engine.
public class ServiceBinder {

    public final AnalyticsEngine engine;

    public ServiceBinder(AnalyticsEngine engine) {
        this.engine = engine;
    }

    // The event in its parcel form, for the app that wants to send it itself.
    public byte[] bundleEvent(String appId, Entry event) throws RemoteException {
        engine.prepare();
        // The parcel comes from the shared pool and is recycled in finally, even when
        // writeToParcel throws. The byte array from marshall() is its own copy, so it stays usable
        // after recycling.
        Parcel parcel = Parcel.obtain();
        try {
            event.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    public void requestTriggerUris(AppMetadataParcel metadata, Bundle options, TriggerUrisCallback callback) throws RemoteException {
        engine.prepare();
        callback.onTriggerUris(engine.triggerUris(metadata.packageName));
    }

    public void requestUploadBatches(AppMetadataParcel metadata, IntegerList request, UploadBatchesCallback callback) throws RemoteException {
        engine.prepare();
        // The engine's batches are wrapped in an EntryList before the callback receives them.
        callback.onBatches(new EntryList(engine.uploadBatches(metadata.packageName)));
    }

    // Conditional user properties of the app, of the given origin and name (all when null).
    public List queryConditional(String origin, String name, AppMetadataParcel metadata) throws RemoteException {
        engine.prepare();
        return engine.conditionals(metadata.packageName, origin, name);
    }

    public List queryConditionalLegacy(String appId, String origin, String name) throws RemoteException {
        engine.prepare();
        return engine.conditionals(appId, origin, name);
    }
}
