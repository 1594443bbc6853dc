/*
 * Runnable that delivers one channel synchronization event to each registered channel delegate, in
 * registration order. The event type picks the callback: Start, Finish or Error. Only Error also
 * passes the stored exception; the other two ignore it.
 */
package viewer;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCViewer;

import java.util.Iterator;

public final class ChannelSyncTask implements Runnable {
    public final DelegateRegistry dispatcher;
    public final ChannelSyncEvent type;
    public final PSCChannel channel;
    public final PSCException exception;

    public ChannelSyncTask(DelegateRegistry dispatcher, ChannelSyncEvent type, PSCChannel channel, PSCException exception) {
        this.dispatcher = dispatcher;
        this.type = type;
        this.channel = channel;
        this.exception = exception;
    }

    public final void run() {
        // Delegates must not add or remove delegates inside a callback. The ArrayList iterator
        // would throw ConcurrentModificationException on the next step.
        switch (this.type) {
            case Start:
                Iterator iterator;
                // With no delegates registered, the loop body never runs and the event is dropped.
                for (iterator = this.dispatcher.channelDelegates.iterator(); iterator.hasNext(); ) {
                    ((PSCViewer.PSCChannelDelegate) iterator.next()).onChannelSynchronizationStart(this.channel);
                }
                break;
            case Finish:
                for (iterator = this.dispatcher.channelDelegates.iterator(); iterator.hasNext(); ) {
                    ((PSCViewer.PSCChannelDelegate) iterator.next()).onChannelSynchronizationFinish(this.channel);
                }
                break;
            case Error:
                for (iterator = this.dispatcher.channelDelegates.iterator(); iterator.hasNext(); ) {
                    ((PSCViewer.PSCChannelDelegate) iterator.next()).onChannelSynchronizationError(this.channel, this.exception);
                }
                break;
        }
    }
}
