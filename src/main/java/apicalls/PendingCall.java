/*
 * Holds the final Status of a Play services call. setResult and setFailure both just store it, so
 * the last call wins.
 */
package apicalls;

import com.google.android.gms.common.api.Status;

/**
 * The pending result of a call to a Play services API: the status it ended with, success or
 * failure (null while it runs).
 */
public class PendingCall {
    public Status status;

    public void setResult(Status status) {
        this.status = status;
    }

    /** A failed call ends with its failure status. */
    public void setFailure(Status status) {
        this.status = status;
    }
}
