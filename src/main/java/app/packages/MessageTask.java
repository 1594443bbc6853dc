/*
 * run builds a short toast from messageRes with PscHelper's context; kind and source are only
 * stored.
 */
package app.packages;

import android.widget.Toast;

import app.notify.PscHelper;

/**
 * Shows a short message (a string resource) to the user; posted to the UI thread. The kind and the
 * task that asked for it are kept.
 */
public class MessageTask implements Runnable {
    public final int messageRes;
    public final int kind;
    public final Object source;

    public MessageTask(int messageRes, int kind, Object source) {
        this.messageRes = messageRes;
        this.kind = kind;
        this.source = source;
    }

    @Override
    public void run() {
        // Toasts need a thread with a Looper, which posting to the UI thread provides.
        Toast.makeText(PscHelper.getContext(), messageRes, Toast.LENGTH_SHORT).show();
    }
}
