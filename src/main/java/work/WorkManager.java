/*
 * Enqueues a single request by wrapping it in a continuation tied to the concrete manager. Unless
 * that continuation is already enqueued, an enqueue task is run on the background executor and the
 * task's operation is stored on the continuation. Otherwise a warning listing the ids is logged.
 * Either way, the continuation's operation is returned.
 */
package work;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.work.Logger;

import java.util.Collections;
import java.util.List;

@SuppressLint("AddedAbstractMethod")
public abstract class WorkManager {

    public Operation enqueue( WorkRequest workRequest) {
        List<WorkRequest> workRequests = Collections.singletonList(workRequest);

        // The cast throws ClassCastException for any subclass other than impl.WorkManagerImpl.
        impl.WorkManagerImpl workManagerImpl = (impl.WorkManagerImpl) this;
        if (workRequests.isEmpty()) {
            throw new IllegalArgumentException(
                    "enqueue needs at least one WorkRequest.");
        }
        impl.WorkContinuationImpl continuation = new impl.WorkContinuationImpl(workManagerImpl, workRequests);
        if (!continuation.enqueued) {
            utils.EnqueueRunnable runnable = new utils.EnqueueRunnable(continuation);
            workManagerImpl.taskExecutor.backgroundExecutor.execute(runnable);
            continuation.operation = runnable.operation;
        } else {
            Logger.get().warning(impl.WorkContinuationImpl.TAG,
                    String.format("Already enqueued work ids (%s)", TextUtils.join(", ", continuation.ids)));
        }
        return continuation.operation;
    }
}
