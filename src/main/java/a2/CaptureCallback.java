package a2;

import java.util.List;

import scanning.Event;
import scanning.Listener;

/**
 * The scan callback of a screen (target; kind 26: the QR code scan screen). The screen only shows
 * the possible result points in its viewfinder, which the barcode view does itself, so they need
 * nothing more here; the result callback is kept for the decoded results.
 */
public class CaptureCallback implements Listener {

    public final Object target;
    public final int kind;
    public Event callback;

    public CaptureCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResults(List points) {
    }

    @Override
    public void setCallback(Event callback) {
        this.callback = callback;
    }
}
