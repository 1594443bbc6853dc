package multi;

import androidx.camera.core.impl.g1_2;
import androidx.camera.core.impl.h1_2;

/**
 * Forwards "image available" from a wrapped image reader to a listener, naming the wrapping
 * reader (kind 2) as the source, so the listener acquires images through it.
 */
public class ReaderListenerWrapper implements g1_2 {
    public final h1_2 owner;
    public final g1_2 listener;
    public final int kind;

    public ReaderListenerWrapper(h1_2 owner, g1_2 listener, int kind) {
        this.owner = owner;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void b(h1_2 reader) {
        listener.b(owner);
    }
}
