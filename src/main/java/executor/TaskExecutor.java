package executor;

import java.util.concurrent.Executor;

/** The executor that camera control tasks run on. */
public interface TaskExecutor extends Executor {
}
