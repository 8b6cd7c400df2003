package taskexecutor;

import java.util.concurrent.Executor;

/**
 * Holds the executor that runs enqueued work off the caller's thread.
 */
public class WorkManagerTaskExecutor {
    public final Executor backgroundExecutor;

    public WorkManagerTaskExecutor(Executor backgroundExecutor) {
        // Only stores the executor; this class neither starts nor shuts it down.
        this.backgroundExecutor = backgroundExecutor;
    }
}
