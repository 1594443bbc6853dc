/*
 * An abstract base whose subclasses supply Q; q, g and n are plain fields with no locking of their
 * own.
 */
package sl;

import java.util.ArrayList;
import java.util.function.Consumer;

// A message connection: received messages go to q; packets queued in n are sent one at a time
// by Q(), and g is true while a send is in progress.
public abstract class k_2 {
    public Consumer q;
    public boolean g;
    public final ArrayList n = new ArrayList();

    // Sends one packet.
    public abstract void Q(am.d_2 packet);
}
