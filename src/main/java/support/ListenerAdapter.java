/*
 * Forwards the b callback to listener and always passes owner in place of the reader argument it
 * receives.
 */
package support;

import androidx.camera.core.impl.g1_2;
import androidx.camera.core.impl.h1_2;

// Passes an image reader's "image available" to a listener, naming the wrapping reader (owner)
// instead of the wrapped one.
public class ListenerAdapter implements g1_2 {

    public final h1_2 owner;

    public final g1_2 listener;

    public final int kind;

    public ListenerAdapter(h1_2 owner, g1_2 listener, int kind) {
        this.owner = owner;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void b(h1_2 reader) {
        // The incoming reader is dropped, so listener sees owner whichever reader fired.
        listener.b(owner);
    }
}
