/*
 * Abstract base that joins the d_2 superclass with FrameRunnable and constructs that superclass
 * with 0.
 */
package app.parcel2;

import tasks.FrameRunnable;

public abstract class BaseRemoteStub extends com.google.android.gms.internal.play_billing.d_2 implements FrameRunnable {
    public static final int defaultFlags = 0;

    protected BaseRemoteStub() {
        super(0);
    }
}
