/*
 * run dispatches on kind. Kind 15 passes b to c as a Consumer, and any other kind throws an
 * IllegalStateException that names the kind.
 */
package m1;

import java.util.function.Consumer;

// A task told apart by kind, holding an owner (c) and a value (b); kind 15 hands the value (a
// received message) to the owner, a consumer.
public class e_2 implements Runnable {
    public final int kind;
    public final Object c;
    public final Object b;

    public e_2(int kind, Object owner, Object value, boolean unused) {
        this.kind = kind;
        this.c = owner;
        this.b = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15:
                ((Consumer) c).accept(b);
                return;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
