package futures;

import java.util.concurrent.Future;

/** A future that its holder may cancel. */
public interface CancellableFuture extends Future {
}
