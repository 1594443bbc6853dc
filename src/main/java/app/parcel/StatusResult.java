/*
 * getStatus returns exactly the Status passed to the constructor; the field is final and never
 * checked for null.
 */
package app.parcel;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

// A service's answer that carries only its Status (read by TypedParcelCreator type 0).
public class StatusResult implements Result {

    public final Status status;

    public StatusResult(Status status) {
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
