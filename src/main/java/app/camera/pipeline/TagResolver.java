/*
 * Stores the callback it receives in the shared atomic reference, replacing any earlier one, so
 * the caller can complete it later, and returns the tag with a suffix chosen by kind.
 */
package app.camera.pipeline;

import java.util.concurrent.atomic.AtomicReference;

import futures.CompletionCallback;
import adapter.FutureResolver;

public final class TagResolver implements FutureResolver {
    public final AtomicReference reference;
    public final String tag;
    public TagResolver(AtomicReference atomicReference, String str, int kind) {
        this.kind = kind;
        this.reference = atomicReference;
        this.tag = str;
    }

    @Override
    public final Object resolve(CompletionCallback callback) {
        // Kind 0 gives "-cancellation", 1 gives "-status" and any other kind gives "-Surface", so
        // tag "cam" with kind 1 yields "cam-status".
        switch (this.kind) {
            case 0:
                this.reference.set(callback);
                return this.tag + "-cancellation";
            case 1:
                this.reference.set(callback);
                return this.tag + "-status";
            default:
                this.reference.set(callback);
                return this.tag + "-Surface";
        }
    }

    public final int kind;
}
