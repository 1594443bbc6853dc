package async;

import tasks.CallbackFuture;

// A result that is not known yet: a future whose listeners run when it is set.
public interface PendingResult extends CallbackFuture {
}
