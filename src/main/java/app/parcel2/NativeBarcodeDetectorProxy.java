/*
 * Client-side binder proxy; newBarcodeDetector marshals a binder and options into a request and
 * turns the binder in the reply into a DetectorBinderProxy.
 */
package app.parcel2;

import app.ar.DownloadListener2;
import tasks.FrameRunnable;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import wrapper.BinderWrapper;

public final class NativeBarcodeDetectorProxy extends com.google.android.gms.internal.measurement.x_2 implements FrameRunnable {
    public NativeBarcodeDetectorProxy(IBinder binder, String descriptor, int flags) {
        super(binder, descriptor, flags);
    }

    public final DetectorBinderProxy newBarcodeDetector(BinderWrapper binderWrapper, DownloadListener2 options) throws RemoteException {
        Parcel request = L();
        int marker = ParcelHelper.marker;
        request.writeStrongBinder(binderWrapper);
        // The int 1 comes before the options payload, so the reader must consume it first.
        request.writeInt(1);
        options.writeToParcel(request, 0);
        Parcel reply = M(1, request);
        IBinder binder = reply.readStrongBinder();
        DetectorBinderProxy detector = null;
        // A null binder in the reply makes the method return null.
        if (binder != null) {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector");
            // A same-process object of the right type is reused; otherwise the remote binder is
            // wrapped under the same interface descriptor.
            if (local instanceof DetectorBinderProxy) {
                detector = (DetectorBinderProxy) local;
            } else {
                detector = new DetectorBinderProxy(binder, "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector", 5);
            }
        }
        // The reply is recycled only after the binder has been read out of it.
        reply.recycle();
        return detector;
    }
}
