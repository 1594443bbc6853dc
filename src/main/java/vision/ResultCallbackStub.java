/*
 * A Binder carrying a callback and an int kind. asBinder returns the object itself, so this same
 * instance is what crosses the binder interface.
 */
package vision;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import app.wrapper.ResultCallback;

/**
 * Binder object sent with a service request; the service answers through it to the callback.
 */
public class ResultCallbackStub extends Binder implements IInterface {
    public final ResultCallback callback;
    public final int kind;

    public ResultCallbackStub(ResultCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
