/*
 * Keeps a map from request id to work spec and runs one request at a time on the calling thread.
 * runWork builds the worker parameters, creates the worker through its factory, waits for the
 * worker to finish and records the outcome in the spec's state. EnqueueRunnable stores the specs
 * in this map before it calls runWork, so getState can answer for any stored id.
 */
package impl;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import model.WorkSpec;
import taskexecutor.WorkManagerTaskExecutor;
import work.WorkInfoState;
import work.WorkManager;
import work.WorkRequest;
import work.WorkerFactory;

/**
 * Runs enqueued work on its background executor, one request after another.
 */
public class WorkManagerImpl extends WorkManager {
    public final Context context;
    public final WorkerFactory workerFactory = new WorkerFactory() {};
    public final WorkManagerTaskExecutor taskExecutor;
    /**
     * Keyed by each request's string id, as EnqueueRunnable stores them.
     */
    public final Map<String, WorkSpec> workSpecs = new ConcurrentHashMap<>();

    public WorkManagerImpl(Context context, Executor backgroundExecutor) {
        this.context = context;
        this.taskExecutor = new WorkManagerTaskExecutor(backgroundExecutor);
    }

    /**
     * The state of the work with this id, or null when it was never enqueued.
     */
    public WorkInfoState getState(UUID id) {
        WorkSpec spec = workSpecs.get(id.toString());
        return spec == null ? null : spec.state;
    }

    public void runWork(WorkRequest request) throws Exception {
        WorkSpec spec = request.workSpec;
        // The worker runs on this thread: waiting below on another thread of a single background
        // executor would never end.
        Executor direct = Runnable::run;
        // Passes the request's id and tags, empty input data, the direct executor and the default
        // androidx factory; the remaining arguments are left null.
        WorkerParameters parameters = new WorkerParameters(request.id, Data.EMPTY, request.tags,
                new WorkerParameters.RuntimeExtras(), 0, direct, null,
                androidx.work.WorkerFactory.getDefaultWorkerFactory(), null, null);
        ListenableWorker worker = workerFactory.createWorker(context, spec.workerClassName, parameters);
        // If the factory cannot build the named class, the run ends FAILED without throwing, so
        // the caller's loop goes on to the next request.
        if (worker == null) {
            spec.state = WorkInfoState.FAILED;
            return;
        }
        // Marks this instance as consumed before it starts, as the framework does for a worker it
        // runs.
        worker.setUsed();
        spec.state = WorkInfoState.RUNNING;
        ListenableWorker.Result result;
        try {
            // Blocks until the worker's future completes. An exception from startWork or get marks
            // the spec FAILED and is rethrown, which ends the caller's loop over the remaining
            // requests.
            result = worker.startWork().get();
        } catch (Exception e) {
            spec.state = WorkInfoState.FAILED;
            throw e;
        }
        if (result instanceof ListenableWorker.Result.Success) {
            spec.state = WorkInfoState.SUCCEEDED;
        } else if (result instanceof ListenableWorker.Result.Retry) {
            // A Retry result is recorded as ENQUEUED; any result that is neither Success nor Retry
            // ends FAILED.
            spec.state = WorkInfoState.ENQUEUED;
        } else {
            spec.state = WorkInfoState.FAILED;
        }
    }
}
