package future;

import futures.PendingOperation;

// The future of a request's result; linked to the download it waits for, so cancelling it cancels that.
public interface Lookup {
    /**
     * Records the PendingOperation this future depends on.
     */
    void link(PendingOperation parent);
}
